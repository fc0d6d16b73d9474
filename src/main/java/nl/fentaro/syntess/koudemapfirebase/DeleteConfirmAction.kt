/*
 * Fills in the delete confirmation dialog and carries out the deletion once it is confirmed.
 * Confirming removes the database child whose key sits at pos in full.ids, drops that key from the
 * local list and tells the activity to dismiss the row. Cancelling does nothing.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.text.SpannableStringBuilder
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

import com.google.firebase.database.DatabaseReference

import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

/**
 * pos serves both as the row position and as an index into full.ids, so the keys in full.ids are
 * expected to follow the same order as the rows.
 */
class DeleteConfirmAction(private val snackbarText: SpannableStringBuilder, private val dimmerTextColor: Int, private val full: KoudeActivityFull, private val userMessageKeyRef: DatabaseReference?, private val pos: Int, private val koudeNamen: Koudenamen) : ((MaterialDialog.Builder) -> Unit) {

    override fun invoke(builder: MaterialDialog.Builder) {
        builder.title(R.string.kau_warning)
        builder.titleGravity(GravityEnum.CENTER)
        builder.dividerColor(Prefs.iconColor)
        builder.iconRes(R.drawable.ic_warning)
        builder.content(snackbarText)
        builder.widgetColor(dimmerTextColor)
        builder.positiveText(R.string.kau_ok)
        builder.negativeText(R.string.kau_cancel)
        builder.btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
        builder.buttonRippleColor(Prefs.iconColor)
        builder.buttonsGravity(GravityEnum.CENTER)
        builder.onPositive { _, _ ->
            full.mainHandler.postDelayed(Runnable {
                // Suppose pos has no key, for example because full.ids is still empty when the
                // read has not arrived, or the reference is null. Then nothing is removed from the
                // database, but the list removal and dismiss below still run.
                full.ids.getOrNull(pos)?.let { key -> userMessageKeyRef?.child(key) }?.let {
                    // removeValue is asynchronous: the code after this block runs without waiting,
                    // and the toasts only report the outcome later.
                    val task = it.removeValue()
                    task?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // The entry was removed from the database
                            Toast.makeText(
                                builder.context,
                                "Geselecteerde fles nr:" + koudeNamen.flesnr + "/klantnaam:" + koudeNamen.klantnaam + " is verwijderd.",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Uh-oh, an error occurred!
                            Toast.makeText(
                                builder.context,
                                "Error Geselecteerde fles nr:" + koudeNamen.flesnr + "/klantnaam:" + koudeNamen.klantnaam + " om te verwijderderen is niet gelukt.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                // The bounds check guards the list removal; the key lookup above skips an
                // out-of-range pos on its own.
                if (pos != RecyclerView.NO_POSITION && pos < full.ids.size) {
                    full.ids.removeAt(pos)
                }
                // This is called on every confirm, whether or not a key was found or removed.
                full.onItemDismiss(pos)

            }, 200)
        }

        builder.onNegative { _, _ ->
            // Dismiss Listener
        }
    }
}
