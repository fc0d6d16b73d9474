/*
 * Lets an activity close when its page is dragged to the right from the left edge.
 * kauSwipeOnCreate moves the decor's content into a SwipeBackLayout, which the builder block
 * configures. The layout claims rightward drags that start in the edge zone and slides the content
 * with the finger. On release it either finishes the activity or slides the content back, and it
 * draws a fading scrim strip where the content has moved away. The layout stays in a map keyed by
 * activity until kauSwipeOnDestroy.
 */
package ca.zalrivia.kau.swipe

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import ca.zalrivia.kau.utils.adjustAlpha
import java.util.WeakHashMap
import kotlin.math.abs

private val pages = WeakHashMap<Activity, SwipeBackLayout>()

/** Lets the user close the activity by dragging it to the right from its left edge. */
fun Activity.kauSwipeOnCreate(builder: SwipeBackContract.() -> Unit) {
    val decor = window.decorView as ViewGroup
    // The decor's first child is moved whole, so everything the activity shows slides together;
    // the builder block runs before the move.
    val content = decor.getChildAt(0)
    val layout = SwipeBackLayout(this).apply(builder)
    decor.removeView(content)
    layout.addView(content)
    decor.addView(layout)
    pages[this] = layout
}

fun Activity.kauSwipeOnDestroy() {
    pages.remove(this)
}

@SuppressLint("ViewConstructor")
private class SwipeBackLayout(private val activity: Activity) : FrameLayout(activity), SwipeBackContract {
    /**
     * 20dp in px, for example 60px at density 3.
     */
    private var edge = (20 * resources.displayMetrics.density).toInt()
    /**
     * Default 0.5: a release past half the width closes the page.
     */
    private var sensitivityValue = 0.5f
    private var edgePercent = 0f
    private var scrim = Color.BLACK
    private var systemBars = false
    private val slop = ViewConfiguration.get(activity).scaledTouchSlop
    /**
     * -1 means the current gesture did not start in the edge zone, so no drag may begin.
     */
    private var startX = -1f
    private var startY = 0f
    private var dragging = false

    override fun getEdgeSize() = edge
    override fun setEdgeSize(edgeSize: Int) { edge = edgeSize }
    override fun getSensitivity() = sensitivityValue
    override fun setSensitivity(sensitivity: Float) { sensitivityValue = sensitivity }
    override fun getEdgeSizePercent() = edgePercent
    override fun setEdgeSizePercent(edgeSizePercent: Float) { edgePercent = edgeSizePercent }
    override fun getScrimColor() = scrim
    override fun setScrimColor(scrimColor: Int) { scrim = scrimColor; invalidate() }
    override fun getTransitionSystemBars() = systemBars
    override fun setTransitionSystemBars(transitionSystemBars: Boolean) { systemBars = transitionSystemBars }

    private val page get() = getChildAt(0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The zone is the larger of the edge in px and that share of the width. At 1080px
                // wide, a percent of 0.1 gives 108px, which beats a 60px edge.
                startX = if (ev.x <= maxOf(edge.toFloat(), width * edgePercent)) ev.x else -1f
                startY = ev.y
                dragging = false
            }
            // A drag starts only when movement is rightward, beyond the touch slop and more
            // horizontal than vertical. Returning true then takes the gesture from the children.
            MotionEvent.ACTION_MOVE -> if (startX >= 0 && ev.x - startX > slop && ev.x - startX > abs(ev.y - startY)) dragging = true
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Gestures that began outside the zone are not consumed.
        if (startX < 0) return false
        // Once no child holds the gesture, ViewGroup stops calling onInterceptTouchEvent, so its
        // test is reused here to spot the drag. Returning true keeps the events coming.
        if (!dragging && !onInterceptTouchEvent(ev)) return true
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Moving left of the start keeps the page at rest rather than pushing it off to
                // the left.
                page.translationX = (ev.x - startX).coerceAtLeast(0f)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                startX = -1f
                // Only a lift closes, and only past width × (1 - sensitivity): at 1000px wide, 0.5
                // needs over 500px and 0.8 over 200px. A cancel always slides back.
                val close = ev.actionMasked == MotionEvent.ACTION_UP && page.translationX > width * (1 - sensitivityValue)
                // Each animation frame redraws, so the scrim follows the page.
                page.animate().translationX(if (close) width.toFloat() else 0f).setDuration(150)
                    .setUpdateListener { invalidate() }
                    .withEndAction {
                        if (close) {
                            activity.finish()
                            // Stops a further exit animation, since the slide has already moved
                            // the page off.
                            activity.overridePendingTransition(0, 0)
                        }
                    }.start()
            }
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        val shift = page.translationX
        // Scrim alpha falls with distance: at 250px of 1000 it keeps 0.75, so opaque black drops
        // to alpha 191.
        if (shift > 0 && width > 0) {
            canvas.save()
            canvas.clipRect(0f, 0f, shift, height.toFloat())
            canvas.drawColor(scrim.adjustAlpha(1 - shift / width))
            canvas.restore()
        }
        // Children draw afterwards, covering everything outside the clipped strip.
        super.dispatchDraw(canvas)
    }
}
