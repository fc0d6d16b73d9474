/*
 * Styles a drawer badge with caller-supplied text color, preference icon color at alpha 175, 4dp
 * corners and 10dp padding.
 */
package nl.fentaro.syntess.activity

import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.prefs.Prefs
import ca.zalrivia.kau.utils.withAlpha
import co.zsmb.materialdrawerkt.draweritems.BadgeKt

class WerkbonItemBadgeSetup(private val text: Long) : Lambda<Unit>(1), Function1<BadgeKt, Unit> {
    override fun invoke(badge: BadgeKt) {
        badge.textColor = text
        badge.color = Prefs.iconColor.withAlpha(175).toLong()
        badge.cornersDp = 4
        badge.paddingDp = 10
    }
}
