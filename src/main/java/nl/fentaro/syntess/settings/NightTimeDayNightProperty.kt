/*
 * Prefs.DayNight reference that NightDialogTimePicker uses as the picker's enabler.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val nightTimeDayNightProperty = Prefs::DayNight
