/*
 * Property reference to Prefs.dayTheme, the value that DayThemeTimePicker writes.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val dayThemeProperty = Prefs::dayTheme
