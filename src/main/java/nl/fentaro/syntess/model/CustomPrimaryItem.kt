/*
 * Two Builder extensions for the drawer DSL that add a CustomPrimaryDrawerItem. Each makes a
 * CustomPrimaryDrawerItemKt, sets the name or the name resource, runs the caller's setup block,
 * builds the item and attaches it to the drawer under construction.
 */
package nl.fentaro.syntess.model

import androidx.annotation.StringRes
import co.zsmb.materialdrawerkt.builders.Builder

/** Adds a [CustomPrimaryDrawerItem] named [name] to the drawer being built, set up by [setup]. */
fun Builder.customPrimaryItem(name: String = "", setup: CustomPrimaryDrawerItemKt.() -> Unit = {}): CustomPrimaryDrawerItem {
    val item = CustomPrimaryDrawerItemKt()
    item.name = name
    // setup runs after the name is set, so the block can replace it.
    item.setup()
    return item.buildItem().also { attachItem(it) }
}

/** As above, with the name taken from a string resource. */
fun Builder.customPrimaryItem(@StringRes nameRes: Int, setup: CustomPrimaryDrawerItemKt.() -> Unit = {}): CustomPrimaryDrawerItem {
    val item = CustomPrimaryDrawerItemKt()
    item.nameRes = nameRes
    item.setup()
    return item.buildItem().also { attachItem(it) }
}
