/*
 * Bound reference to the mutable Prefs.customBackGroundSettings flag, used to read and write it.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val customBackGroundSettingsProperty = Prefs::customBackGroundSettings
