/*
 * Configures the werkbonnen drawer entry with Prefs colors, per-title selection colors, a click
 * action and a badge showing the werkbon count for the active admin flag.
 */
package nl.fentaro.syntess.activity

import nl.fentaro.syntess.model.CustomPrimaryDrawerItemKt
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.syntessurl.DkcItem

import ca.zalrivia.kau.utils.withAlpha

import co.zsmb.materialdrawerkt.draweritems.badge

internal class PrimaryWerkbonItemInit constructor(
    private val item: DkcItem,
    private val activity: MainActivity
) : (CustomPrimaryDrawerItemKt) -> Unit {
    override fun invoke(customPrimaryItem: CustomPrimaryDrawerItemKt) {
        val textColor = Prefs.textColor.toLong()
        val accentColor = Prefs.accentColor.toLong()

        with(customPrimaryItem) {
            iicon = item.icon
            iconColor = accentColor
            this.textColor = textColor
            activity.typefaceUtil?.let { typeface = it }
            // Both selected colors come from colorGenerator keyed by item.titleId, so the entry's
            // icon and text share one color.
            selectedIconColor = activity.colorGenerator.getColor(item.titleId).toLong()
            selectedTextColor = activity.colorGenerator.getColor(item.titleId).toLong()
            selectedBackgroundAnimated = true
            // Alpha 75 out of 255 gives a selection highlight at about 29% opacity.
            selectedColor = Prefs.iconColor.withAlpha(75).toLong()
            identifier = -12
            onClick(WerkbonItemClickAction(activity, item))
            // Badge text depends on which admin account is active
            badge(
                when {
                    // The first true flag wins, so with admin01 and admin03 both set the badge
                    // shows the 01 count; with none set it shows "0".
                    Prefs.admin01 -> Prefs.getWerkbonnen01Account1.toString()
                    Prefs.admin09 -> Prefs.getWerkbonnen02Account1.toString()
                    Prefs.admin03 -> Prefs.getWerkbonnen03Account1.toString()
                    Prefs.admin04 -> Prefs.getWerkbonnen04Account1.toString()
                    else -> "0"
                }, WerkbonItemBadgeSetup(textColor)
            )
        }
    }

}
