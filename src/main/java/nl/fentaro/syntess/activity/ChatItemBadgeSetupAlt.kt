package nl.fentaro.syntess.activity

import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.Prefs
import ca.zalrivia.kau.utils.withAlpha
import w2.a_2

class ChatItemBadgeSetupAlt(private val text: Long) : Lambda<Unit>(1), Function1<a_2, Unit> {
    /**
     * Same badge setup as the chat item badge, so changes should be made to both.
     */
    override fun invoke(badge: a_2) {
        badge.f(text)
        badge.c(Prefs.iconColor.withAlpha(175))
        badge.d(4)
        badge.e(10)
    }
}
