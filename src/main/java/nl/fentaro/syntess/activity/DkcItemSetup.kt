/*
 * Configures one custom drawer entry from a DkcItem. Its icon and text colors come from Prefs, its
 * typeface from the activity, and its selected colors from the item's title id. Clicking it loads
 * the item's URL in the web view.
 */
package nl.fentaro.syntess.activity

import android.graphics.Typeface
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.model.CustomPrimaryDrawerItemKt
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.syntessurl.DkcItem
import ca.zalrivia.kau.utils.withAlpha

class DkcItemSetup(private val item: DkcItem, private val activity: MainActivity) : Lambda<Unit>(1), Function1<CustomPrimaryDrawerItemKt, Unit> {
    override fun invoke(customPrimaryItem: CustomPrimaryDrawerItemKt) {
        val textColor: Long = Prefs.textColor.toLong()
        val accentColor: Long = Prefs.accentColor.toLong()
        customPrimaryItem.iicon = item.icon
        customPrimaryItem.iconColor = accentColor
        customPrimaryItem.textColor = textColor
        // The typeface is set only when the activity has one; otherwise the item keeps its
        // default.
        if (activity.typefaceUtil != null) {
            customPrimaryItem.typeface = activity.typefaceUtil as Typeface
        }
        customPrimaryItem.selectedIconColor = activity.colorGenerator.getColor(item.titleId).toLong()
        customPrimaryItem.selectedTextColor = activity.colorGenerator.getColor(item.titleId).toLong()
        customPrimaryItem.selectedBackgroundAnimated = true
        customPrimaryItem.selectedColor = Prefs.iconColor.withAlpha(75).toLong()
        // The title id also serves as the drawer identifier, so two items with the same title id
        // would share one identifier.
        customPrimaryItem.identifier = item.titleId.toLong()
        customPrimaryItem.onClick(DkcItemClickAction(activity, item))
    }
}
