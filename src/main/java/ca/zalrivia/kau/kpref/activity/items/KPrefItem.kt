/*
 * Defines the items that show and change a preference. KPrefItemBuilder and its subclasses gather
 * the settings. KPrefItem reads the value through the getter at every access, writes it through
 * the setter and then reloads its row. A row click goes through click, which checks enabler and
 * then runs onDisabledClick, onClick or the subclass's action. Each subclass makes its widget in
 * createWidget and fills it in bind, calling super.bind first so the enabled alpha applies.
 */
package ca.zalrivia.kau.kpref.activity.items

import android.app.TimePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ca.zalrivia.kau.kpref.activity.ColorProvider
import ca.zalrivia.kau.kpref.activity.PrefReloadable
import ca.zalrivia.kau.kpref.activity.PrefViewHolder

/**
 * What an item that holds a preference is made from: its title, how to read and write the
 * preference, and the settings its builder block gives.
 */
open class KPrefItemBuilder<T>(
    val globalOptions: ColorProvider,
    val titleId: Int,
    val getter: () -> T,
    val setter: PrefReloadable.(T) -> Unit
) {
    /**
     * 0 means no description; description then returns null and the subtitle is hidden.
     */
    @StringRes
    var descRes = 0

    /** Whether the item can be used now; a disabled item is greyed and runs [onDisabledClick]. */
    var enabler: () -> Boolean = { true }
    /**
     * When set, this replaces the item's own action for enabled clicks; it receives the item as
     * PrefViewHolder.
     */
    var onClick: (PrefViewHolder.() -> Unit)? = null
    var onDisabledClick: (PrefViewHolder.() -> Unit)? = null
}

/** An item that shows and changes a preference; a click runs the builder's onClick or the item's own action. */
abstract class KPrefItem<T>(val builder: KPrefItemBuilder<T>) : PrefItem(builder.titleId, builder.globalOptions) {

    @Suppress("UNCHECKED_CAST")
    override var pref: Any?
        get() = builder.getter()
        set(value) {
            // The setter runs with the item as its PrefReloadable receiver and must store the
            // value. reloadSelf then shows whatever the getter returns, so a setter that stores
            // nothing leaves the old value shown.
            builder.setter(this, value as T)
            reloadSelf()
        }

    /**
     * Read through the getter on each access, with no caching.
     */
    @Suppress("UNCHECKED_CAST")
    val value: T get() = pref as T

    override fun description() = if (builder.descRes != 0) getContext().getString(builder.descRes) else null

    override fun bind() {
        // Checked again on every bind and every click, so a change to what enabler returns shows
        // after a reload. Disabled rows are drawn at half opacity.
        val enabled = builder.enabler()
        row.alpha = if (enabled) 1f else 0.5f
    }

    override fun click() {
        // A disabled item with no onDisabledClick does nothing. For an enabled item, invoke
        // returns Unit, never null, so action runs only when onClick is null.
        if (!builder.enabler()) builder.onDisabledClick?.invoke(this)
        else builder.onClick?.invoke(this) ?: action()
    }

    /** What a click does when the builder gives no onClick. */
    protected open fun action() {}
}

class KPrefCheckbox(builder: KPrefItemBuilder<Boolean>) : KPrefItem<Boolean>(builder) {
    /**
     * Not clickable, so a tap reaches the row, whose click toggles the value; the box only mirrors
     * that value in bind.
     */
    override fun createWidget(c: Context) = CheckBox(c).apply { isClickable = false }

    override fun bind() {
        super.bind()
        (widget as CheckBox).apply {
            isChecked = value
            buttonTintList = ColorStateList.valueOf(accentColor)
        }
    }

    override fun action() {
        // Goes through pref's setter, which stores the flipped value and reloads the row.
        pref = !value
    }
}

class KPrefColorPicker(builder: Builder) : KPrefItem<Int>(builder) {
    class Builder(globalOptions: ColorProvider, @StringRes titleId: Int, getter: () -> Int, setter: PrefReloadable.(Int) -> Unit) :
        KPrefItemBuilder<Int>(globalOptions, titleId, getter, setter) {
        /** Whether a typed colour may keep an alpha below full. */
        var allowCustomAlpha = true

        /** Whether a colour may be typed in (as hex) besides the preset ones. */
        var allowCustom = true
    }

    /**
     * Kept with the subclass type, because KPrefItem.builder is typed as the base builder; the
     * other items do the same.
     */
    private val options = builder

    /**
     * A 32dp square view; bind paints it as a circle of the current colour.
     */
    override fun createWidget(c: Context) = View(c).apply { layoutParams = LinearLayout.LayoutParams(dp(c, 32), dp(c, 32)) }

    override fun bind() {
        super.bind()
        widget!!.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(value)
        }
    }

    override fun action() {
        val c = getContext()
        // Twelve hues 30 degrees apart (0, 30 … 330) at saturation 0.7 and value 0.9, then four
        // greys. That makes 16 swatches, laid out as four rows of four in the grid.
        val presets = (0 until 12).map { Color.HSVToColor(floatArrayOf(it * 30f, 0.7f, 0.9f)) } +
            listOf(Color.WHITE, Color.LTGRAY, Color.DKGRAY, Color.BLACK)
        // Assigned after the swatches are made. Their listeners run only once the dialog is shown,
        // so it is set by then.
        lateinit var dialog: AlertDialog
        val grid = GridLayout(c).apply {
            columnCount = 4
            presets.forEach { color ->
                addView(View(c).apply {
                    background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
                    // A swatch writes at once and closes the dialog, skipping the hex field and
                    // the alpha rule; every preset is opaque.
                    setOnClickListener { pref = color; dialog.dismiss() }
                }, GridLayout.LayoutParams().apply { width = dp(c, 48); height = dp(c, 48); setMargins(dp(c, 8), dp(c, 8), dp(c, 8), dp(c, 8)) })
            }
        }
        val hex = EditText(c).apply {
            // %X prints the int's 32 bits unsigned, so opaque red 0xFFFF0000 shows as #FFFF0000.
            // That is nine characters, which the length filter allows.
            setText(String.format("#%08X", value))
            filters = arrayOf(InputFilter.LengthFilter(9))
            // When hidden, the field still holds the current colour, so OK writes that colour
            // back.
            visibility = if (options.allowCustom) View.VISIBLE else View.GONE
        }
        dialog = AlertDialog.Builder(c).setTitle(titleId)
            .setView(LinearLayout(c).apply { orientation = LinearLayout.VERTICAL; addView(grid); addView(hex) })
            .setPositiveButton(android.R.string.ok) { _, _ ->
                runCatching { Color.parseColor(hex.text.toString().trim()) }.getOrNull()?.let {
                    // OR with 0xFF000000 forces full alpha: #80FF0000 becomes 0xFFFF0000.
                    pref = if (options.allowCustomAlpha) it else it or 0xFF000000.toInt()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

open class KPrefSeekbar(builder: Builder) : KPrefItem<Int>(builder) {
    class Builder(globalOptions: ColorProvider, @StringRes titleId: Int, getter: () -> Int, setter: PrefReloadable.(Int) -> Unit) :
        KPrefItemBuilder<Int>(globalOptions, titleId, getter, setter) {
        /**
         * The bar runs from 0 to max - min and the value is progress + min. With min 10, max 50
         * and value 25, the bar max is 40 and the progress is 15.
         */
        var min = 0
        var max = 100
    }

    private val options = builder
    /**
     * Made in createWidget, which create calls before bind, so bind always finds it.
     */
    private lateinit var bar: SeekBar

    /** The text shown for [value] at the right. */
    open fun toText(value: Int) = value.toString()

    override fun createWidget(c: Context): View {
        bar = SeekBar(c).apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // The label follows the thumb live, but the preference is written only once, on
                // release.
                override fun onProgressChanged(s: SeekBar, progress: Int, fromUser: Boolean) {
                    (widget as TextView).text = toText(progress + options.min)
                }

                override fun onStartTrackingTouch(s: SeekBar) {}
                override fun onStopTrackingTouch(s: SeekBar) {
                    pref = s.progress + options.min
                }
            })
        }
        // Placed under the title and subtitle in column, which create builds before it calls
        // createWidget.
        column.addView(bar)
        return TextView(c).apply { minWidth = dp(c, 40) }
    }

    override fun bind() {
        super.bind()
        // A disabled row also locks the bar, so the bar can't be dragged either.
        bar.isEnabled = builder.enabler()
        bar.max = options.max - options.min
        bar.progress = value - options.min
        bar.progressTintList = ColorStateList.valueOf(accentColor)
        bar.thumbTintList = ColorStateList.valueOf(accentColor)
        (widget as TextView).apply { text = toText(value); setTextColor(textColor) }
    }
}

class KPrefText<T>(builder: Builder<T>) : KPrefItem<T>(builder) {
    class Builder<T>(globalOptions: ColorProvider, @StringRes titleId: Int, getter: () -> T, setter: PrefReloadable.(T) -> Unit) :
        KPrefItemBuilder<T>(globalOptions, titleId, getter, setter) {
        /** The text shown at the right for the value. */
        var textGetter: (T) -> String? = { it?.toString() }
    }

    private val options = builder

    override fun createWidget(c: Context) = TextView(c)

    override fun bind() {
        super.bind()
        (widget as TextView).apply { text = options.textGetter(value); setTextColor(textColor) }
    }
}

/** A time of day, kept as hours * 100 + minutes (18:30 as 1830). */
class KPrefTimePicker(builder: Builder) : KPrefItem<Int>(builder) {
    class Builder(globalOptions: ColorProvider, @StringRes titleId: Int, getter: () -> Int, setter: PrefReloadable.(Int) -> Unit) :
        KPrefItemBuilder<Int>(globalOptions, titleId, getter, setter) {
        /**
         * False gives the 12-hour dialog.
         */
        var use24HourFormat = false
    }

    private val options = builder

    override fun createWidget(c: Context) = TextView(c)

    override fun bind() {
        super.bind()
        // Both bind and action read the stored value through ItemIdKt.decode. %02d pads each part,
        // so 9 and 5 show as 09:05.
        val (h, m) = ItemIdKt.decode(value)
        (widget as TextView).apply { text = String.format("%02d:%02d", h, m); setTextColor(textColor) }
    }

    override fun action() {
        val (h, m) = ItemIdKt.decode(value)
        // The chosen hour and minute go back through ItemIdKt.encode to pref, which stores them
        // and reloads the row.
        TimePickerDialog(getContext(), { _, hour, minute -> pref = ItemIdKt.encode(Pair(hour, minute)) },
            h as Int, m as Int, options.use24HourFormat).show()
    }
}
