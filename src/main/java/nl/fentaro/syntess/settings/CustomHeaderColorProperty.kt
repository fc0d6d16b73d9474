/*
 * Bound reference to the mutable Prefs.customHeaderColor, used to read and write it.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val customHeaderColorProperty = Prefs::customHeaderColor
