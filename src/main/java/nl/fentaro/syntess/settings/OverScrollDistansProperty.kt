/*
 * Property reference to Prefs.overScrollDistans, the value that OverScrollDistansSeekbar writes.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val overScrollDistansProperty = Prefs::overScrollDistans
