/*
 * Prefs.isCustomTheme reference that CustomThemeColorPicker uses as the picker's enabler.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val isCustomThemeProperty = Prefs::isCustomTheme
