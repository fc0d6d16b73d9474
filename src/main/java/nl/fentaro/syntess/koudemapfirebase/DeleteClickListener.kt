/*
 * Handles a tap on the swipe delete button. It builds the warning text for the tapped row and
 * starts a one-time read of the bottle keys under the user's Flessen node. It then opens the
 * themed confirmation dialog, whose DeleteConfirmAction depends on full.ids being filled by that
 * read.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import nl.fentaro.syntess.R
import nl.fentaro.syntess.dragkoude.SwipeDeleteHelper
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed

import ca.zalrivia.kau.utils.adjustAlpha

class DeleteClickListener(private val full: KoudeActivityFull, private val swipe: KoudeSwipeDelete) : SwipeDeleteHelper.UnderlayButtonClickListener {
    override fun onClick(i: Int) {
        // The cast throws if the row at i is not a Koudenamen.
        val koudenamen = full.viewItems[i] as Koudenamen
        val snackbarText = SpannableStringBuilder()
        snackbarText.append(full.resources.getString(R.string.deleted_dia))
        // start marks where the bottle segment begins, so both spans cover only that segment; with
        // EXCLUSIVE_EXCLUSIVE the text appended afterwards gets neither the colour nor the bold.
        val start = snackbarText.length
        snackbarText.append("fles nr:" + koudenamen.flesnr + "/klantnaam:" + koudenamen.klantnaam)
        val color = ForegroundColorSpan(Prefs.accentColor)
        snackbarText.setSpan(color, start, snackbarText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val style = StyleSpan(Typeface.BOLD)
        snackbarText.setSpan(style, start, snackbarText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        snackbarText.append(full.resources.getString(R.string.deleted_dia_4))
        val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)
        full.toast(koudenamen.flesnr.toString())
        // The path is Users/<currentUserID>/Flessen/<flesnr>, and the !! on currentUserID or
        // flesnr throws if either is null.
        val userMessageKeyRef = full.RootRef?.child("Users")?.child(full.currentUserID!!)?.child("Flessen")?.child(koudenamen.flesnr!!);
        // The keys are read once on every delete click and replace the contents of full.ids.
        userMessageKeyRef?.addListenerForSingleValueEvent(IdsValueListener(full))
        val dialog = materialDialogThemed(swipe.context, DeleteConfirmAction(snackbarText, dimmerTextColor, full, userMessageKeyRef, i, koudenamen))
        dialog.window?.attributes?.windowAnimations = R.style.SlidingDialogAnimation
        dialog.window?.setBackgroundDrawable(getDrawableWithRadius(swipe.context))
    }
}
