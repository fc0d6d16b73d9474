/*
 * The second underlay action only shows a toast with the tapped position and deletes nothing.
 */
package nl.fentaro.syntess.koudemapfirebase

import nl.fentaro.syntess.dragkoude.SwipeDeleteHelper

class ToastClickListener(private val full: KoudeActivityFull) : SwipeDeleteHelper.UnderlayButtonClickListener {
    override fun onClick(i: Int) {
        full.toast("Deleted item right $i")

    }
}
