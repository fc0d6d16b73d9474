/*
 * Property reference to Prefs.kerstThema, for binding a settings item.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val kerstThemeProperty = Prefs::kerstThema
