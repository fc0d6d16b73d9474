/*
 * Property reference to Prefs.DayNight, the flag that DayNightCheckbox writes.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val dayNightProperty = Prefs::DayNight
