package nl.fentaro.syntess.activity

import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.Prefs
import ca.zalrivia.kau.utils.withAlpha
import w2.a_2

class ExitItemBadgeSetup(private val text: Long) : Lambda<Unit>(1), Function1<a_2, Unit> {
    override fun invoke(badge: a_2) {
        // Unlike the chat badge, this badge passes 4 for both sizing calls.
        badge.f(text)
        badge.c(Prefs.iconColor.withAlpha(175))
        badge.d(4)
        badge.e(4)
    }
}
