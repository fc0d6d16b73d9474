/*
 * Keeps intro_test in preferences through KPref; it reads true until it is set to false.
 */
package nl.fentaro.syntess.prefs

import ca.zalrivia.kau.kpref.KPref
import ca.zalrivia.kau.kpref.kpref

/** What the user has been shown once: the introduction, until it has run. */
object Showcase : KPref() {
	var introTest: Boolean by kpref("intro_test", true)
}
