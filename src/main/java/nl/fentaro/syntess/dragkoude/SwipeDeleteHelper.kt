/*
 * Adds swipe-left-to-reveal buttons under the rows of a RecyclerView. ItemTouchHelper drives
 * onChildDraw, which asks the subclass for UnderlayButtons per adapter position, caches them,
 * scales the swipe offset and paints them beneath the item. onSwiped records the swiped position
 * and makes its cached buttons the active list. A touch listener then sends taps inside that row
 * to a GestureDetector that dispatches to the buttons, and a touch outside the row closes it. Rows
 * that must close are put in a RecoverQueue and redrawn through notifyItemChanged.
 */
package nl.fentaro.syntess.dragkoude

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.core.graphics.drawable.toBitmap

@SuppressLint("ClickableViewAccessibility")
abstract class SwipeDeleteHelper(
    var context: Context,
    private val recyclerView: RecyclerView
) : ItemTouchHelper.SimpleCallback(
    0, 4 // swipe to the left only
) {
    private val gestureDetector: GestureDetector
    /**
     * Adapter position of the row swiped open, or a negative value when there is none; the touch
     * listener does nothing while it is negative.
     */
    private var swipedPos = -1
    private var recoverQueue: RecoverQueue
    /**
     * Buttons from instantiateUnderlayButton keyed by adapter position, so a row builds its list
     * once until onSwiped empties the map.
     */
    private val buttonsBuffer: MutableMap<Int, MutableList<UnderlayButton>>
    private var buttons: MutableList<UnderlayButton>? = null

    init {
        recoverQueue = RecoverQueue()
        buttons = ArrayList()
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // The loop stops at the first button whose last drawn region contains the tap.
                for (button: UnderlayButton in buttons!!) {
                    if (button.onClickLeft(e.getX(), e.getY())) break
                    if (button.onClickRight(e.getX(), e.getY())) break
                }
                return true
            }
        })

        recyclerView.setOnTouchListener(View.OnTouchListener { view, e ->
            if (swipedPos < 0) return@OnTouchListener false
            // Raw coordinates are screen based, matching the global rect from
            // getGlobalVisibleRect.
            val point: Point = Point(e.getRawX().toInt(), e.getRawY().toInt())

            val swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos) ?: return@OnTouchListener false
            val swipedItem = swipedViewHolder.itemView
            val rect = Rect()
            swipedItem.getGlobalVisibleRect(rect)

            // For down, up and move, a point strictly between the row's top and bottom goes to the
            // gesture detector; any other point queues the row for redraw and clears swipedPos.
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
                if (rect.top < point.y && rect.bottom > point.y)
                    gestureDetector.onTouchEvent(e)
                else {
                    recoverQueue.add(swipedPos)
                    swipedPos = -1
                    recoverSwipedItem()
                }
            }
            // Returning false lets RecyclerView and ItemTouchHelper still handle every event.
            false
        })
        buttonsBuffer = HashMap()

        // Attaching registers this callback, after which onChildDraw and onSwiped start being
        // called.
        attachSwipe()
    }



    class UnderlayButton(
        private val textLeft: String,
        private val imageResIdLeft: Int,
        private val colorLeft: Int,
        private val clickListenerLeft: UnderlayButtonClickListener,
        private val textRight: String,
        private val imageResIdRight: Int,
        private val colorRight: Int,
        private val clickListenerRight: UnderlayButtonClickListener
    ) {
        private var pos = 0
        private var clickRegion: RectF? = null

        /**
         * Hit test against the rectangle from the latest onDraw; it returns false until the button
         * has been drawn once.
         */
        fun onClickLeft(x: Float, y: Float): Boolean {
            if (clickRegion != null && clickRegion!!.contains(x, y)) {
                clickListenerLeft.onClick(pos)
                return true
            }
            return false
        }
        fun onClickRight(x: Float, y: Float): Boolean {
            if (clickRegion != null && clickRegion!!.contains(x, y)) {
                clickListenerRight.onClick(pos)
                return true
            }
            return false
        }

        /**
         * Only the left-side text, image and colour are used here: a 50 by 59 px bitmap is stacked
         * above the text, and both are centred in rect.
         */
        fun onDraw(context: Context, c: Canvas, rect: RectF, pos: Int) {
            val paint = Paint()

            // Draw background
            paint.color = colorLeft
            paint.strokeWidth = 1f
            paint.isDither = false
            paint.style=Paint.Style.FILL_AND_STROKE
            paint.strokeJoin = Paint.Join.ROUND // set the join to round you want
            paint.strokeCap = Paint.Cap.ROUND // set the paint cap to round too
            paint.pathEffect = CornerPathEffect(30f) // set the path effect when they join.
            paint.isAntiAlias = true

            c.drawRect(rect, paint)

            // Draw Text
            paint.color = Color.WHITE
            paint.textSize = 24f
            val textWidth = paint.measureText(textLeft)

            var textBounds = Rect()
            paint.getTextBounds(textLeft,0,textLeft.length,textBounds)
            val drawableLeft: Drawable = ContextCompat.getDrawable(context, imageResIdLeft)!!
            var bitmap = drawableLeft.toBitmap(50, 59, null)
            // With text 16 px high the stack is 59 + 10 + 16 = 85 px, so the bitmap top sits 42.5
            // px above the centre of rect and the text baseline 42.5 px below it.
            val totalHeight = bitmap!!.height +10f + textBounds.height()

            val bitmap_x: Float = rect.centerX() - (bitmap.width / 2)
            val bitmap_y: Float = rect.centerY() - (totalHeight/2f)
            c.drawBitmap(bitmap,bitmap_x,bitmap_y,null)
            c.drawText(
                textLeft,
                rect.centerX() - (textWidth / 2),
                rect.centerY() + (totalHeight/2f),
                paint
            )
            // The rect and position are kept so that the click methods can test taps and report
            // the row.
            clickRegion = rect
            this.pos = pos
        }
    }

    fun attachSwipe() {
        val itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val pos = viewHolder.adapterPosition
        // Swiping a different row queues the row that was open for redraw; a queued -1 is skipped
        // by recoverSwipedItem.
        if (swipedPos != pos) recoverQueue.add(swipedPos)

        swipedPos = pos
        // The new row's cached buttons become the active list, and the cache is then emptied so
        // each row builds its buttons again on its next draw.
        if (buttonsBuffer.containsKey(swipedPos))
            buttons = buttonsBuffer[swipedPos]
        else
            buttons!!.clear()
        buttonsBuffer.clear()
        recoverSwipedItem()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val pos = viewHolder.adapterPosition
        var translationX = dX
        val itemView = viewHolder.itemView
        val height = itemView.bottom.toFloat() - itemView.top.toFloat()
        // A negative adapter position is copied to swipedPos, which turns off the touch listener,
        // and nothing is drawn.
        if (pos < 0) {
            swipedPos = pos
            return
        }

        // 1 = swipe action state
        if (actionState == 1) {
            if (translationX < 0) {
                var buttons : MutableList<UnderlayButton>? = ArrayList()
                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buttons!!)
                    buttonsBuffer[pos] = buttons
                } else {
                    buttons = buttonsBuffer[pos]
                }

                val buttons_size: Float = buttons!!.size.toFloat()
                // A full-width swipe maps to one row height per button: with 2 buttons, a height
                // of 120 px and a width of 1080 px, a dX of -540 becomes -540 × 240 / 1080 = -120.
                translationX *= buttons_size * height / itemView.width
                drawButtons(c, itemView, buttons, pos, translationX)
            }
        }
        // The scaled offset is passed on, so the item moves only as far as the drawn buttons
        // reach.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }




    private fun drawButtons(c: Canvas, itemView: View, buttons: List<UnderlayButton>, pos: Int, dX: Float) {
        var right = itemView.right.toFloat()
        // Each button gets an equal share of the revealed width, laid out leftwards from the
        // item's right edge.
        val buttonWidthWithoutPadding = -1 * dX / buttons.size
        for (button in buttons) {
            val left = right - buttonWidthWithoutPadding
            button.onDraw(context, c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()), pos)
            right = left
        }
    }

    @Synchronized
    private fun recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            for (pos in recoverQueue) {
                if (pos > -1) {
                    // notifyItemChanged rebinds the row and requestLayout asks for a layout pass;
                    // negative entries are skipped.
                    recyclerView.adapter!!.notifyItemChanged(pos)
                    recyclerView.requestLayout()
                }
            }
            // Clearing after the walk empties the queue and ends the while loop.
            recoverQueue.clear()
        }
    }

    /**
     * Doubling the cap on computed velocity, together with an escape velocity cut to a tenth, lets
     * slower flings finish a swipe.
     */
    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return defaultValue * 2f
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return defaultValue * .1f
    }

    /**
     * Called from onChildDraw the first time a position is drawn since the last onSwiped; each
     * button added here gets an equal part of the revealed width.
     */
    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?)

    interface UnderlayButtonClickListener {
        fun onClick(pos: Int)

    }

    companion object {
        const val BUTTON_WIDTH = 200
    }
}
