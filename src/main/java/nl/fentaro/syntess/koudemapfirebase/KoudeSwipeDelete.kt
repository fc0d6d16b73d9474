/*
 * Swipe helper for the bottle list that gives each swiped row one underlay button with two
 * actions: the delete flow through DeleteClickListener and a toast through ToastClickListener.
 */
package nl.fentaro.syntess.koudemapfirebase

import androidx.recyclerview.widget.RecyclerView

import nl.fentaro.syntess.R
import nl.fentaro.syntess.dragkoude.SwipeDeleteHelper
import nl.fentaro.syntess.prefs.Prefs

class KoudeSwipeDelete(private val full: KoudeActivityFull, view: RecyclerView) : SwipeDeleteHelper(full, view) {

    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?) {
        // The !! throws if the helper passes a null list. viewHolder is not used, so every row
        // gets the same button.
        underlayButtons!!.add(
            UnderlayButton(
                "Delete",
                R.drawable.ic_delete_forever,
                Prefs.iconColor,
                DeleteClickListener(full, this),
                "Delete",
                R.drawable.ic_email_black,
                Prefs.headerColor,
                ToastClickListener(full)))
    }



}
