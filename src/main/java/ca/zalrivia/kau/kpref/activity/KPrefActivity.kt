/*
 * Builds a settings screen in code: a background RippleCanvas under a column that holds a toolbar
 * bar and a scrolling list, with a second RippleCanvas behind the toolbar. Pages form a stack.
 * Each page is built once into PrefItems when it is opened, and show redraws the top page into the
 * list. showNextPrefs pushes a page and back pops it, while reload and reloadByTitle refresh the
 * rows of the top page in place.
 */
package ca.zalrivia.kau.kpref.activity

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import ca.zalrivia.kau.internal.KauBaseActivity
import ca.zalrivia.kau.kpref.activity.items.PrefItem
import ca.zalrivia.kau.ui.views.RippleCanvas

/**
 * A settings screen: a toolbar over a list of KPref items, with pages that [showNextPrefs] opens and
 * back closes. The background and the toolbar are [RippleCanvas]es, to change colour with a ripple.
 */
abstract class KPrefActivity : KauBaseActivity(), PrefNavigator {
    lateinit var bgCanvas: RippleCanvas
        private set
    lateinit var toolbarCanvas: RippleCanvas
        private set
    lateinit var toolbar: Toolbar
        private set
    private lateinit var list: LinearLayout
    /**
     * Stack of open pages, each a title resource and its items; the last entry is the one shown,
     * and the first is never removed.
     */
    private val pages = ArrayList<Pair<Int, List<PrefItem>>>()

    /** The text and accent colours of the items. */
    val globalOptions: ColorProvider = ColorHolder()

    /** Sets the colours of the items on [globalOptions]. */
    abstract fun kPrefCoreAttributes(): ColorProvider.() -> Unit

    /** The items of the first page. */
    abstract fun onCreateKPrefs(savedInstanceState: Bundle?): KPrefAdapterBuilder.() -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any item exists. Items call the colour lambdas again at each reload, so
        // later changes to globalOptions show after a reload.
        globalOptions.apply(kPrefCoreAttributes())
        bgCanvas = RippleCanvas(this)
        toolbarCanvas = RippleCanvas(this)
        toolbar = Toolbar(this).apply {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { onBackPressed() }
        }
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = FrameLayout(this).apply {
            addView(toolbarCanvas, MATCH_PARENT, MATCH_PARENT)
            addView(toolbar, MATCH_PARENT, WRAP_CONTENT)
        }
        val page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, MATCH_PARENT, toolbar.minimumHeight)
            addView(ScrollView(this@KPrefActivity).apply { addView(list, MATCH_PARENT, WRAP_CONTENT) }, MATCH_PARENT, MATCH_PARENT)
        }
        setContentView(FrameLayout(this).apply {
            addView(bgCanvas, MATCH_PARENT, MATCH_PARENT)
            addView(page, MATCH_PARENT, MATCH_PARENT)
        })
        // Title 0 marks the first page, which shows the activity's own title (see show).
        open(0, onCreateKPrefs(savedInstanceState))
    }

    /**
     * The block arrives untyped. A block whose receiver is not KPrefAdapterBuilder fails with
     * ClassCastException only when apply invokes it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showNextPrefs(@StringRes titleId: Int, builderFunction: Function1<*, *>) =
        open(titleId, builderFunction as KPrefAdapterBuilder.() -> Unit)

    private fun open(@StringRes titleId: Int, builder: KPrefAdapterBuilder.() -> Unit) {
        // Items are built once per open. Going back re-shows the earlier page's same item objects,
        // whose create makes fresh rows.
        pages.add(titleId to KPrefAdapterBuilder(globalOptions).apply(builder).list)
        show()
    }

    private fun show() {
        val (titleId, items) = pages.last()
        toolbar.title = if (titleId != 0) getString(titleId) else title
        // Old rows are dropped first; each item's create then makes a new row that already holds
        // its current value.
        list.removeAllViews()
        items.forEach { list.addView(it.create(list)) }
    }

    /** Shows every item of the page again, with the values of now. */
    fun reload() = pages.last().second.forEach { it.reloadSelf() }

    /**
     * Only the top page is searched. Pages under it get fresh rows with current values when they
     * are shown again.
     */
    override fun reloadByTitle(vararg titleIds: Int) =
        pages.last().second.filter { it.titleId in titleIds }.forEach { it.reloadSelf() }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With one page left, back falls through to the activity and closes it.
        if (pages.size > 1) {
            pages.removeAt(pages.lastIndex)
            show()
        } else super.onBackPressed()
    }
}
