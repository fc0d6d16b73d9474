/*
 * Prefs.DayNight reference that DayDialogTimePicker uses as the picker's enabler.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val dayTimeDayNightProperty = Prefs::DayNight
