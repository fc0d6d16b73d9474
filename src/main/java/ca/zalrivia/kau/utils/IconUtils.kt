/*
 * Extension helpers that turn Iconics font icons into coloured drawables and put them on image
 * views, menu items and toolbars. Every icon path goes through toDrawable, which always sets the
 * colour and sets the size in dp only when it is positive.
 */
package ca.zalrivia.kau.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.Menu
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon

/** The icon as a drawable of [sizeDp] (left at the icon's own size when not positive) in [color]. */
fun IIcon.toDrawable(c: Context, sizeDp: Int, color: Int): Drawable =
    IconicsDrawable(c, this).color(color).apply { if (sizeDp > 0) sizeDp(sizeDp) }

/** Shows the icon in this view (a FloatingActionButton too). */
fun ImageView.setIcon(icon: IIcon, sizeDp: Int = 24, color: Int = Color.WHITE) =
    setImageDrawable(icon.toDrawable(context, sizeDp, color))

/** Gives each menu item of the pairs (item id to icon) its icon in [color]. */
fun Activity.setMenuIcons(menu: Menu, color: Int, vararg icons: Pair<Int, IIcon>) =
    icons.forEach { (id, icon) -> menu.findItem(id)?.icon = icon.toDrawable(this, 20, color) }

/** Colours the title, subtitle and every icon of the toolbar. */
fun Toolbar.tint(color: Int) {
    setTitleTextColor(color)
    setSubtitleTextColor(color)
    // SRC_IN keeps each icon's own shape and transparency but replaces its colour, and one filter
    // object serves every icon of the bar.
    val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    navigationIcon?.colorFilter = filter
    overflowIcon?.colorFilter = filter
    // Only the items the menu holds at this call are coloured, so items inflated later keep their
    // own colour until tint runs again.
    for (i in 0 until menu.size()) menu.getItem(i).icon?.colorFilter = filter
}
