/*
 * Holds a reference to the Prefs.appFonts property for settings items.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val appFontsProperty = Prefs::appFonts
