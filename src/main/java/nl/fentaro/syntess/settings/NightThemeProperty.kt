/*
 * Property reference to Prefs.nightTheme, the value that NightThemeTimePicker writes.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val nightThemeProperty = Prefs::nightTheme
