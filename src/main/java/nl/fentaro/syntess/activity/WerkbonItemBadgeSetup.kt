package nl.fentaro.syntess.activity

import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.Prefs
import ca.zalrivia.kau.utils.withAlpha
import w2.a_2

class WerkbonItemBadgeSetup(private val text: Long) : Lambda<Unit>(1), Function1<a_2, Unit> {
    override fun invoke(badge: a_2) {
        // Uses the same values as the chat badge, including 4 and 10 for the sizing calls.
        badge.f(text)
        badge.c(Prefs.iconColor.withAlpha(175))
        badge.d(4)
        badge.e(10)
    }
}
