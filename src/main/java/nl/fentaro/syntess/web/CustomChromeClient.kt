/*
 * Shows web page fullscreen video in a fullscreen AlertDialog and answers JavaScript alert,
 * confirm and prompt calls with themed material dialogs. onShowCustomView stores the container and
 * callback, shows the dialog and sets fullscreen and keep-screen-on window flags. Dismissing that
 * dialog clears those flags and leads into onHideCustomView, as do video completion, MediaPlayer
 * errors left unhandled and onBackPressed. onHideCustomView notifies the callback and resets the
 * shared fields, and its isVideoFullscreen guard makes repeated calls do nothing once reset. Each
 * JS handler returns true, so the page waits until its JsResult is confirmed or cancelled.
 */
package nl.fentaro.syntess.web

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaPlayer
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum

import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed

import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.withMinAlpha

open class CustomChromeClient(private val activity: Activity) : WebChromeClient(),
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Holds the custom view only while fullscreen is active; onHideCustomView sets it back to
     * null.
     */
    private var videoViewContainer: FrameLayout? = null
    private var videoViewCallback: WebChromeClient.CustomViewCallback? = null
    private var isVideoFullscreen = false
    /**
     * Tracked so a newer dialog can dismiss the older one and its dismiss listener can tell which
     * dialog closed.
     */
    private var customViewDialog: AlertDialog? = null

    @SuppressLint("ObsoleteSdkInt")
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Views that are not a FrameLayout are ignored, so no state is stored and the callback is
        // never kept.
        if (view is FrameLayout) {
            val focusedChild = view.focusedChild
            isVideoFullscreen = true
            this.videoViewContainer = view
            this.videoViewCallback = callback

            // Closes any earlier fullscreen dialog before a new one replaces the reference.
            if (customViewDialog?.isShowing == true) {
                customViewDialog?.dismiss()
            }

            customViewDialog = AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setView(videoViewContainer)
                .setOnDismissListener {
                    // Removes both flags with AND NOT so other window flags are kept.
                    activity.window.attributes = activity.window.attributes.apply {
                        flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                        flags = flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                    }
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    // Only the dismissal of the current dialog hides the view; an older dialog
                    // replaced at step 46 does not reset the state of the new one.
                    if (it === customViewDialog) {
                        onHideCustomView()
                    }
                }
                .create()
            customViewDialog!!.show()

            // Set after show() so the activity window itself goes fullscreen and the screen stays
            // on during playback.
            activity.window.attributes = activity.window.attributes.apply {
                flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                flags = flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            }
            activity.window.decorView.systemUiVisibility = View.STATUS_BAR_HIDDEN

            // Only a focused VideoView gets these listeners, so only then does completion or an
            // error close fullscreen.
            if (focusedChild is VideoView) {
                focusedChild.setOnPreparedListener(this)
                focusedChild.setOnCompletionListener(this)
                focusedChild.setOnErrorListener(this)
            }
        }
    }


    /**
     * The requested orientation is ignored; handling is the same as the two-argument version.
     */
    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: WebChromeClient.CustomViewCallback) {
        onShowCustomView(view, callback)
    }


    override fun onHideCustomView() {
        if (isVideoFullscreen) {

            if (customViewDialog?.isShowing == true) {
                customViewDialog?.dismiss()
            }

            // Callbacks from the Chromium implementation are not notified here
            if (videoViewCallback != null && !videoViewCallback!!.javaClass.name.contains(".chromium.")) {
                videoViewCallback!!.onCustomViewHidden()
            }
            // Reset last, so a second call, for example from the dismiss listener, finds
            // isVideoFullscreen false and returns at once.
            isVideoFullscreen = false
            videoViewContainer = null
            videoViewCallback = null
        }
    }

    override fun onPrepared(mp: MediaPlayer) {

    }

    override fun onCompletion(mp: MediaPlayer) {
        onHideCustomView()
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which leaves fullscreen.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * Returns true when it closed fullscreen video and so consumed the back press, otherwise false
     * so the caller handles it.
     */
    fun onBackPressed(): Boolean {
        if (isVideoFullscreen) {
            onHideCustomView()
            return true
        }
        return false
    }


    /**
     * Returning true means this dialog, not WebView, owns the JsResult; the OK button confirms and
     * dismissal cancels.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

        // Message and widget text use the text color at 80 percent alpha, so they appear dimmer
        // than the title.
        val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)

        materialDialogThemed(activity) {
            title(url)
            titleColor(Prefs.textColor)
            // Background is the preferred color lightened by 10 percent, with alpha raised to at
            // least 200 of 255.
            backgroundColor(Prefs.bgColor.lighten(0.1f).withMinAlpha(200))
            dividerColor(Prefs.accentColor)

            content(message)
            contentColor(dimmerTextColor)
            widgetColor(dimmerTextColor)

            positiveText(R.string.kau_ok)
            positiveColor(Prefs.textColor)
            btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
            buttonRippleColor(Prefs.iconColor)
            buttonsGravity(GravityEnum.CENTER)

            onPositive { _,_ ->
                result.confirm()
            }
            dismissListener {
                result.cancel()
            }

        }.window?.setBackgroundDrawable(activity.getDrawableWithRadius())

        return true
    }

    /**
     * OK confirms; Cancel and any other dismissal cancel, so script gets false unless OK was
     * pressed.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {

        val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)

        materialDialogThemed(activity) {
            title(url)
            titleColor(Prefs.textColor)
            backgroundColor(Prefs.bgColor.lighten(0.1f).withMinAlpha(200))
            dividerColor(Prefs.accentColor)

            content(message)
            contentColor(dimmerTextColor)
            widgetColor(dimmerTextColor)

            positiveText(R.string.kau_ok)
            positiveColor(Prefs.textColor)
            negativeText(R.string.kau_cancel)
            negativeColor(Prefs.textColor)
            btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
            buttonRippleColor(Prefs.iconColor)
            buttonsGravity(GravityEnum.CENTER)

            onPositive { _,_ ->
                result.confirm()
            }
            onNegative { _,_ ->
                result.cancel()
            }
            dismissListener {
                result.cancel()
            }

        }.window?.setBackgroundDrawable(activity.getDrawableWithRadius())

        return true
    }

    /**
     * The text typed in the input field is passed to result.confirm; Cancel or dismissal cancels
     * instead.
     */
    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {

        val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)

        materialDialogThemed(activity) {
            title(url)
            titleColor(Prefs.textColor)
            backgroundColor(Prefs.bgColor.lighten(0.1f).withMinAlpha(200))
            dividerColor(Prefs.accentColor)

            content(message)
            contentColor(dimmerTextColor)
            widgetColor(dimmerTextColor)

            // The password variation masks the typed characters.
            inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            input(R.string.kau_search, 0) { _, input ->
                result.confirm(input.toString())
            }

            negativeText(R.string.kau_cancel)
            negativeColor(Prefs.textColor)
            btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
            buttonRippleColor(Prefs.iconColor)
            // Left empty because the input callback above already confirms the result with the
            // text.
            onPositive { _, _ ->
            }
            onNegative { _, _ ->
                result.cancel()
            }
            dismissListener {
                result.cancel()
            }
            buttonsGravity(GravityEnum.CENTER)

        }.window?.setBackgroundDrawable(activity.getDrawableWithRadius())

        return true
    }


}
