/*
 * Wraps DialogFragment show and dismiss around a delayed post on the main thread. show only
 * schedules the real show, and dismiss either cancels that post or removes a dialog already added.
 * Together, pending and isAdded tell which stage the dialog is in.
 */
package nl.fentaro.syntess.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import nl.fentaro.syntess.R

/**
 * A progress spinner that only appears when the work takes longer than [DELAY] ms: a dismiss before
 * then shows nothing. Show and dismiss may be called in any order and more than once.
 */
class DelayedProgressDialog : DialogFragment() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set from show until the post runs or dismiss cancels it.
     */
    private var pending: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_progress, container, false)

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show while one is waiting or visible does nothing.
        if (pending != null || isAdded) return
        val show = Runnable {
            pending = null
            // A show after the state was saved would throw, so it is dropped then. With show at 0
            // ms and dismiss at 300 ms, this never runs.
            if (!manager.isStateSaved && !manager.isDestroyed) super.show(manager, tag)
        }
        pending = show
        handler.postDelayed(show, DELAY)
    }

    override fun dismiss() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
        // Allowing state loss lets dismiss work even after onSaveInstanceState.
        if (isAdded) dismissAllowingStateLoss()
    }

    fun cancel() = dismiss()

    companion object {
        const val DELAY = 500L
    }
}
