/*
 * Configures a custom drawer entry from a DkcItem exactly as DkcItemSetup does, with colors,
 * typeface, selection styling and a URL-loading click action. The one difference is its
 * identifier.
 */
package nl.fentaro.syntess.activity

import android.graphics.Typeface
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.model.CustomPrimaryDrawerItemKt
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.syntessurl.DkcItem
import ca.zalrivia.kau.utils.withAlpha

class MateriaalItemSetup(private val item: DkcItem, private val activity: MainActivity) : Lambda<Unit>(1), Function1<CustomPrimaryDrawerItemKt, Unit> {
    override fun invoke(customPrimaryItem: CustomPrimaryDrawerItemKt) {
        val textColor: Long = Prefs.textColor.toLong()
        val accentColor: Long = Prefs.accentColor.toLong()
        customPrimaryItem.iicon = item.icon
        customPrimaryItem.iconColor = accentColor
        customPrimaryItem.textColor = textColor
        if (activity.typefaceUtil != null) {
            customPrimaryItem.typeface = activity.typefaceUtil as Typeface
        }
        customPrimaryItem.selectedIconColor = activity.colorGenerator.getColor(item.titleId).toLong()
        customPrimaryItem.selectedTextColor = activity.colorGenerator.getColor(item.titleId).toLong()
        customPrimaryItem.selectedBackgroundAnimated = true
        customPrimaryItem.selectedColor = Prefs.iconColor.withAlpha(75).toLong()
        // The identifier is fixed at -13 rather than taken from the title id, so every item built
        // here gets the same identifier.
        customPrimaryItem.identifier = -13L
        customPrimaryItem.onClick(MateriaalItemClickAction(activity, item))
    }
}
