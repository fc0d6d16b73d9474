package nl.fentaro.syntess.activity

import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.Prefs
import ca.zalrivia.kau.utils.withAlpha
import w2.a_2

class ChatItemBadgeSetup(private val text: Long) : Lambda<Unit>(1), Function1<a_2, Unit> {
    /**
     * Shows the given count on the chat item, tinted from the stored icon color.
     */
    override fun invoke(badge: a_2) {
        badge.f(text)
        badge.c(Prefs.iconColor.withAlpha(175))
        badge.d(4)
        badge.e(10)
    }
}
