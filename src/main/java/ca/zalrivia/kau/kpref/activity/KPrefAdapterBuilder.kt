/*
 * Collects the PrefItems of one page in call order; KPrefActivity makes one builder per page it
 * opens and reads list once the block has run. Each item method makes the matching item builder
 * from the shared globalOptions, the title, the getter and the setter. It runs the caller's block
 * on that builder and only then constructs the item, so the item sees the block's settings.
 */
package ca.zalrivia.kau.kpref.activity

import androidx.annotation.StringRes
import ca.zalrivia.kau.kpref.activity.items.KPrefCheckbox
import ca.zalrivia.kau.kpref.activity.items.KPrefColorPicker
import ca.zalrivia.kau.kpref.activity.items.KPrefHeader
import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder
import ca.zalrivia.kau.kpref.activity.items.KPrefSeekbar
import ca.zalrivia.kau.kpref.activity.items.KPrefText
import ca.zalrivia.kau.kpref.activity.items.KPrefTimePicker
import ca.zalrivia.kau.kpref.activity.items.PrefItem

/**
 * Builds the items of one page of a KPref screen, in order. Each item gets its title, a getter and
 * a setter of its preference (the setter's receiver is the item, to reload it) and a block that
 * sets its options.
 */
class KPrefAdapterBuilder(val globalOptions: ColorProvider) {
    /**
     * The order of calls is the order of rows on the page; nothing is deduplicated.
     */
    val list = mutableListOf<PrefItem>()

    fun header(@StringRes title: Int) {
        // Headers take no getter, setter or block, so they show no value and do nothing on a
        // click.
        list.add(KPrefHeader(title, globalOptions))
    }

    fun checkbox(@StringRes title: Int, getter: () -> Boolean, setter: PrefReloadable.(Boolean) -> Unit,
                 builder: KPrefItemBuilder<Boolean>.() -> Unit) {
        list.add(KPrefCheckbox(KPrefItemBuilder(globalOptions, title, getter, setter).apply(builder)))
    }

    fun colorPicker(@StringRes title: Int, getter: () -> Int, setter: PrefReloadable.(Int) -> Unit,
                    builder: KPrefColorPicker.Builder.() -> Unit) {
        list.add(KPrefColorPicker(KPrefColorPicker.Builder(globalOptions, title, getter, setter).apply(builder)))
    }

    fun seekbar(@StringRes title: Int, getter: () -> Int, setter: PrefReloadable.(Int) -> Unit,
                builder: KPrefSeekbar.Builder.() -> Unit) {
        list.add(KPrefSeekbar(KPrefSeekbar.Builder(globalOptions, title, getter, setter).apply(builder)))
    }

    /**
     * Any T works here. The row shows the value through the builder's textGetter, which by default
     * uses toString.
     */
    fun <T> text(@StringRes title: Int, getter: () -> T, setter: PrefReloadable.(T) -> Unit,
                 builder: KPrefText.Builder<T>.() -> Unit) {
        list.add(KPrefText(KPrefText.Builder(globalOptions, title, getter, setter).apply(builder)))
    }

    fun timePicker(@StringRes title: Int, getter: () -> Int, setter: PrefReloadable.(Int) -> Unit,
                   builder: KPrefTimePicker.Builder.() -> Unit) {
        list.add(KPrefTimePicker(KPrefTimePicker.Builder(globalOptions, title, getter, setter).apply(builder)))
    }
}
