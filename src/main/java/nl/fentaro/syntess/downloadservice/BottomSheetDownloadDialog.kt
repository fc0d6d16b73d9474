/*
 * Shows download progress in a bottom sheet and, when the download is done, lets the user open the
 * file. The sheet fills its views from broadcasts sent under CUSTOM_INTENT. onCreateView inflates
 * and colours the layout, then builds a receiver bound to its text views through reCeiver.
 * onResume registers that receiver on the host activity, and onPause and onDestroy unregister it.
 * When nextActivity is "NextActivity", exiting, opening the file, dismissing or destroying the
 * sheet also closes the host activity, so closeActivity can run more than once for one close.
 */
package nl.fentaro.syntess.downloadservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ca.zalrivia.kau.utils.lighten

import nl.fentaro.syntess.R
import nl.fentaro.syntess.dialog.CustomRoundBottomSheet
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.closeActivity
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.getDrawableToolbarWithRadius2
import nl.fentaro.syntess.prefs.getDrawableWithRadius2
import nl.fentaro.syntess.prefs.openBestand
import nl.fentaro.syntess.store.TextOutline

/** The sheet keeps nextActivity in its arguments and takes its context from its host, so it is made again after a restart. */
class BottomSheetDownloadDialog() :
    CustomRoundBottomSheet() {
    /**
     * Stores the value in the arguments bundle, so an instance rebuilt through the no-argument
     * constructor still reads it.
     */
    constructor(nextActivity: String) : this() {
        arguments = Bundle().apply { putString("nextActivity", nextActivity) }
    }

    /**
     * requireArguments throws when no bundle was set. A missing key gives null, and then every
     * "NextActivity" check is false.
     */
    private val nextActivity get() = requireArguments().getString("nextActivity")
    val CUSTOM_INTENT = "nl.fentaro.syntess.ProgressReceiver"
    var mIntentReceiver: BroadcastReceiver? = null
    /**
     * Guards unregisterReceiver, which Android rejects for a receiver that is not registered. It
     * pairs each unregister with one earlier registration.
     */
    private var mReceiversRegistered = false

    private val mContext get() = requireContext()

    /**
     * Passed to registerReceiver so that onReceive runs on the main thread, where the views may be
     * changed.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    var ds: DownloadService.DownloadAsyncTask? = null

    /**
     * Keeps the last Directory extra. A broadcast without one leaves the earlier value for the
     * open button.
     */
    var directoRy = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        container?.background = getDrawableWithRadius2(mContext)
        // Touching outside the sheet does not close it. The exit view is the intended way out.
        dialog!!.setCanceledOnTouchOutside(false)

        val v = inflater.inflate(R.layout.bottom_menu, container)

        v.findViewById<LinearLayout>(R.id.main).background = getDrawableWithRadius2(mContext)

        v.findViewById<LinearLayout>(R.id.toolBarDown).background =
            getDrawableToolbarWithRadius2(mContext)

        val titleOpen = v.findViewById<TextOutline>(R.id.open)
        val titleMessage = v.findViewById<TextOutline>(R.id.TextView)
        val message = v.findViewById<TextView>(R.id.TextView1)
        val downloadSpeed = v.findViewById<TextView>(R.id.TextView2)
        val downloadBytes = v.findViewById<TextView>(R.id.TextView3)

        // The receiver must exist before onResume registers it, and onCreateView runs first in the
        // fragment lifecycle.
        reCeiver(
            titleMessage,
            message,
            downloadSpeed,
            downloadBytes,
            titleOpen
        )

        val exit = v.findViewById<View>(R.id.exit) as TextOutline
        exit.setTextColor(Prefs.bgColor.lighten(0.4f))

        exit.setOnClickListener {
            // With ds still null there is no task to cancel. Passing true allows a running task to
            // be interrupted.
            ds?.cancel(true)
            dialog!!.dismiss()
            if (nextActivity == "NextActivity") {
                closeActivity(requireContext())
            }
        }
        return v
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mReceiversRegistered) {
            getActivity(mContext)?.unregisterReceiver(mIntentReceiver)
            mReceiversRegistered = false
        }
        if (nextActivity == "NextActivity") {
            closeActivity(requireContext())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.dismiss()

        if (nextActivity == "NextActivity") {
            closeActivity(requireContext())
        }
    }

    override fun onPause() {
        super.onPause()
        if (mReceiversRegistered) {
            getActivity(mContext)?.unregisterReceiver(mIntentReceiver)
            mReceiversRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction(CUSTOM_INTENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the flag form is used. RECEIVER_NOT_EXPORTED accepts only broadcasts
            // from this app. Older versions use the overload without flags.
            getActivity(mContext)?.registerReceiver(mIntentReceiver, filter, null, mHandler, Context.RECEIVER_NOT_EXPORTED)
        } else {
            getActivity(mContext)?.registerReceiver(mIntentReceiver, filter, null, mHandler)
        }
        mReceiversRegistered = true
    }

    fun reCeiver(
        titleMessage: TextView,
        message: TextView,
        downloadSpeed: TextView,
        downloadBytes: TextView,
        titleOpen: TextView
    ) {
        mIntentReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                if (intent.action.equals(CUSTOM_INTENT)) {
                    // Every extra is read as a String. A missing bundle or key gives null, and a
                    // TextView shows null as empty text.
                    val bundle = intent.extras
                    val BtnTxt = bundle?.getString("buttonText")
                    val filename = bundle?.getString("Filename")
                    val progress = bundle?.getString("Progress")
                    val speed = bundle?.getString("Speed")
                    val aantalmb = bundle?.getString("Aantalmb")
                    val dir = bundle?.getString("Directory")
                    if (dir != null) {
                        directoRy = dir
                    }

                    // "Even Geduld" marks the waiting state: the title shows the file name and the
                    // message shows the progress. Any other button text swaps these two and makes
                    // the button open directoRy.
                    if (BtnTxt == "Even Geduld") {
                        titleOpen.text = BtnTxt
                        titleOpen.setTextColor(Prefs.bgColor.lighten(0.4f))
                        titleMessage.text = filename
                        titleMessage.setTextColor(Prefs.bgColor.lighten(0.4f))
                        message.text = progress
                        message.setTextColor(Prefs.textColor)
                    } else {
                        titleOpen.text = BtnTxt
                        titleOpen.setTextColor(Prefs.bgColor.lighten(0.4f))

                        // Each finished-state broadcast sets this listener again. Only the latest
                        // one stays, and it reads directoRy when clicked, not when set.
                        titleOpen.setOnClickListener {
                            openBestand(mContext, directoRy)
                            dialog!!.dismiss()
                            if (nextActivity == "NextActivity") {
                                closeActivity(requireContext())
                            }
                        }

                        titleMessage.text = progress
                        titleMessage.setTextColor(Prefs.bgColor.lighten(0.4f))
                        message.text = filename
                        message.setTextColor(Prefs.textColor)

                    }
                    // These two views update on every matching broadcast, in either state.
                    downloadSpeed.text = aantalmb
                    downloadSpeed.setTextColor(Prefs.textColor)
                    downloadBytes.text = speed
                    downloadBytes.setTextColor(Prefs.textColor)
                }
            }
        }

    }

}
