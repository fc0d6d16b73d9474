/*
 * Bound reference to the mutable Prefs.customIconColor, used to read and write it.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val customIconColorProperty = Prefs::customIconColor
