/*
 * Builds the row that every KPref item shows and keeps it in step with the item's state. create
 * makes a horizontal row holding a weighted column (title over subtitle) and an optional widget,
 * and wires the row's click to click. It then calls reloadSelf, which refills the texts and
 * colours and hands over to bind. Subclasses fill in createWidget, description, bind and click;
 * the item is itself the view holder handed to click callbacks.
 */
package ca.zalrivia.kau.kpref.activity.items

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import ca.zalrivia.kau.kpref.activity.ColorProvider
import ca.zalrivia.kau.kpref.activity.PrefReloadable
import ca.zalrivia.kau.kpref.activity.PrefViewHolder
import ca.zalrivia.kau.utils.adjustAlpha

/**
 * The core of a KPref item: a row with a title, a description under it and room for a widget at the
 * right. It is its own view holder and reloads itself.
 */
abstract class PrefItem(val titleId: Int, val globalOptions: ColorProvider) : PrefViewHolder, PrefReloadable {
    /**
     * Set only in create. Before that the context and views are missing, which reloadSelf checks
     * for.
     */
    protected lateinit var row: LinearLayout
    protected lateinit var column: LinearLayout
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    protected var widget: View? = null

    /** The value the item shows; items without a value hold none. */
    open var pref: Any?
        get() = null
        set(_) {}

    /**
     * The colour lambdas are called on every reload. No text colour gives black, and no accent
     * gives the text colour.
     */
    val textColor get() = globalOptions.textColor?.invoke() ?: Color.BLACK
    val accentColor get() = globalOptions.accentColor?.invoke() ?: textColor

    override fun getTitleView(): View = title
    override fun getSubtitleView(): View = subtitle
    /**
     * Valid only after create, because row is lateinit.
     */
    override fun getContext(): Context = row.context
    override fun getItem(): PrefItem = this

    /** Makes the row, to be added to [parent], and shows the current state in it. */
    fun create(parent: ViewGroup): View {
        val c = parent.context
        // At density 2, 16dp is 32px at the sides and 16px at the top and bottom.
        val pad = dp(c, 16)
        title = TextView(c).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
        subtitle = TextView(c).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) }
        column = LinearLayout(c).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(subtitle)
        }
        row = LinearLayout(c).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(c, 56)
            setPadding(pad, pad / 2, pad, pad / 2)
            // Width 0 with weight 1 lets the column take all the space the widget leaves.
            addView(column, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // createWidget runs after column exists, so a subclass may add views to it.
            widget = createWidget(c)?.also { addView(it) }
            setOnClickListener { click() }
        }
        reloadSelf()
        return row
    }

    protected open fun createWidget(c: Context): View? = null

    protected open fun click() {}

    /** Shows the title, the description and the state of the item. */
    override fun reloadSelf() {
        // Reloads before create, such as from a setter, are skipped; create calls this once the
        // views exist.
        if (!::row.isInitialized) return
        title.setText(titleId)
        title.setTextColor(textColor)
        val desc = description()
        subtitle.text = desc
        // Hiding an empty subtitle keeps the title centred in the row.
        subtitle.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        // 0.65 of full alpha: black becomes alpha 166 (255 × 0.65 = 165.75, rounded).
        subtitle.setTextColor(textColor.adjustAlpha(0.65f))
        bind()
    }

    protected open fun description(): CharSequence? = null

    protected open fun bind() {}

    /**
     * Truncates: 15dp at density 1.5 gives 22px, not 22.5.
     */
    protected fun dp(c: Context, v: Int) = (v * c.resources.displayMetrics.density).toInt()
}

/** A section title in the accent colour. */
class KPrefHeader(@StringRes titleId: Int, globalOptions: ColorProvider) : PrefItem(titleId, globalOptions) {
    override fun bind() {
        (getTitleView() as TextView).apply {
            setTextColor(accentColor)
            setTypeface(typeface, Typeface.BOLD)
        }
        // bind runs from create after setOnClickListener has made the row clickable, so this
        // clears that flag for headers.
        row.isClickable = false
        // Headers drop the 56dp minimum and take only their text's height plus padding.
        row.minimumHeight = 0
    }
}
