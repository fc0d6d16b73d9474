/*
 * Shifts the RecyclerView's visible item views vertically while the list is pulled past an edge,
 * then hands motion to each item holder's translationY animation on release or fling. Both onPull
 * overloads route to handlePull, which adds offsets by hand; onRelease and onAbsorb start the
 * holders' animations.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.content.Context
import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

import nl.fentaro.syntess.syntessurl.FLING_TRANSLATION_MAGNITUDE
import nl.fentaro.syntess.syntessurl.OVERSCROLL_TRANSLATION_MAGNITUDE

/**
 * Moves the visible items along with an overscroll and lets them spring back.
 */
class BounceEdgeEffect(private val direction: Int, private val recyclerView: RecyclerView, private val activity: KoudeActivityFull, context: Context)
    : EdgeEffect(context) {

    override fun onAbsorb(velocity: Int) {
        super.onAbsorb(velocity)
        val view = recyclerView
        // A fling at the bottom edge moves items up (negative); every other direction moves them
        // down.
        val sign = if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
        val translationVelocity = sign * velocity * FLING_TRANSLATION_MAGNITUDE
        for (i in 0 until view.childCount) {
            // The cast assumes every child was bound by KoudeAdapterFull, and any other holder
            // type throws ClassCastException.
            val child = view.getChildViewHolder(view.getChildAt(i)) as KoudeAdapterFull.ItemViewHolder
            val d = child.translationY.setStartVelocity(translationVelocity)
            d.start()
        }
    }

    private fun handlePull(deltaDistance: Float) {
        val view = recyclerView
        val sign = if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
        // The offset is scaled by the list width, not its height: width 1080 with deltaDistance
        // 0.1 at the bottom gives -108 times OVERSCROLL_TRANSLATION_MAGNITUDE pixels.
        val translationYDelta = sign * view.width * deltaDistance * OVERSCROLL_TRANSLATION_MAGNITUDE
        for (i in 0 until view.childCount) {
            val child = view.getChildViewHolder(view.getChildAt(i)) as KoudeAdapterFull.ItemViewHolder
            // Cancelling first stops a running animation from overwriting the offset added on the
            // next line.
            child.translationY.cancel()
            child.itemView.translationY += translationYDelta
        }
    }

    //Edge reached.
    override fun onPull(deltaDistance: Float) {
        super.onPull(deltaDistance)
        handlePull(deltaDistance)
    }

    //Stopped overscrolling (list is at the end again).
    override fun onRelease() {
        super.onRelease()
        val view = recyclerView
        for (i in 0 until view.childCount) {
            val child = view.getChildViewHolder(view.getChildAt(i)) as KoudeAdapterFull.ItemViewHolder
            // Starts each holder's animation from whatever offset handlePull built up.
            child.translationY.start()
        }
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        super.onPull(deltaDistance, displacement)
        handlePull(deltaDistance)
    }
}
