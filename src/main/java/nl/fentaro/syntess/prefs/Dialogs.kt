/*
 * Builds the app's themed dialogs and snackbars. theme colours a MaterialDialog.Builder from
 * Prefs, and materialDialogThemed applies it before the caller's block, so the block can override
 * any colour. The dialog helpers then give the shown window the rounded background from
 * getDrawableWithRadius. All flashSnackbar overloads lead into the Activity extension that takes a
 * String.
 */
package nl.fentaro.syntess.prefs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import ca.zalrivia.kau.utils.adjustAlpha
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.withMinAlpha
import nl.fentaro.syntess.R

/** Gives [builder] the app's colours: text, buttons and widgets on a lightened background. */
fun theme(builder: MaterialDialog.Builder) {
	// Content and list items use the text colour at 80% alpha, so they read as secondary to the
	// title.
	val dimmerTextColor = Prefs.textColor.adjustAlpha(0.8f)
	builder.titleColor(Prefs.textColor)
		.contentColor(dimmerTextColor)
		.widgetColor(Prefs.accentColor)
		.itemsColor(dimmerTextColor)
		.backgroundColor(Prefs.bgColor.lighten(0.1f).withMinAlpha(200))
		.positiveColor(Prefs.textColor)
		.negativeColor(Prefs.textColor)
		.neutralColor(Prefs.textColor)
}

/** Shows a dialog in the app's colours, set up by [action] after the colours; returns the dialog shown. */
fun materialDialogThemed(context: Context, action: MaterialDialog.Builder.() -> Unit): MaterialDialog =
	MaterialDialog.Builder(context).also { theme(it) }.apply(action).show()

/**
 * The separate JVM name keeps this extension from clashing in bytecode with the top-level function
 * above, which has the same (Context, lambda) parameters.
 */
@JvmName("materialDialogThemedOn")
fun Context.materialDialogThemed(action: MaterialDialog.Builder.() -> Unit): MaterialDialog = materialDialogThemed(this, action)

/** Shows [text] at the bottom of [activity] in the app's colours; [builder] sets it up first. */
@JvmName("flashSnackbarOn")
fun Activity.flashSnackbar(text: String, builder: Snackbar.() -> Unit = FlashSnackbarBlock1): Snackbar =
	Snackbar.make(findViewById<View>(android.R.id.content) ?: window.decorView, text, Snackbar.LENGTH_LONG)
		.also(FlashSnackbarBlock3(builder, this)).apply { show() }

/**
 * Both extensions share one JVM name and differ only by the type of their second parameter, String
 * or Int.
 */
@JvmName("flashSnackbarOn")
fun Activity.flashSnackbar(@StringRes textId: Int, builder: Snackbar.() -> Unit = FlashSnackbarBlock2): Snackbar =
	flashSnackbar(getString(textId), builder)

/**
 * Plain-function forms for Java callers, which take the activity as the first argument.
 */
fun flashSnackbar(activity: Activity, text: String, builder: Snackbar.() -> Unit = FlashSnackbarBlock1) =
	activity.flashSnackbar(text, builder)

fun flashSnackbar(activity: Activity, @StringRes textId: Int, builder: Snackbar.() -> Unit = FlashSnackbarBlock2) =
	activity.flashSnackbar(textId, builder)

/** Asks whether the messages about new versions should stop (Prefs.autoUpdate); [first] picks the first wording of the dialog. */
fun showWebViewDialog(activity: Activity, first: Boolean) {
	// first chooses between two prepared blocks. The window then gets the rounded background, and
	// the null-safe call skips this step for a dialog without a window.
	materialDialogThemed(activity, if (first) WebViewDialogBlock1 else WebViewDialogBlock2)
		.window?.setBackgroundDrawable(getDrawableWithRadius(activity))
}

/** What is new in this version: why Pro is worth it. */
fun dkcChangelog(activity: Activity) {
	materialDialogThemed(activity) {
		FlashWhyProBlock(this)
		content(R.string.why_pro_desc)
		positiveText(R.string.ok)
	}.window?.setBackgroundDrawable(getDrawableWithRadius(activity))
}

/** Asks before the app closes. */
fun closeApp(activity: Activity) {
	materialDialogThemed(activity) {
		title(R.string.exit)
		content(R.string.close_app_desc)
		positiveText(R.string.ja)
		negativeText(R.string.nee)
		// finishAffinity closes this activity and the ones below it in the same task.
		onPositive { _, _ -> activity.finishAffinity() }
	}.window?.setBackgroundDrawable(getDrawableWithRadius(activity))
}

/** Offers the app's page in the app store, where updates come from, when the app was installed from there. */
fun appWinkelUpdate(activity: Activity) {
	// Only apps installed by the Play Store package get the offer. Any other source, or no
	// recorded installer, returns at once.
	@Suppress("DEPRECATION")
	if (activity.packageManager.getInstallerPackageName(activity.packageName) != "com.android.vending") return
	activity.flashSnackbar(R.string.app_winkel_update) {
		setAction(R.string.app_winkel) {
			try {
				// If no app handles the market: scheme, a snackbar with the error message follows
				// the offer.
				activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
			} catch (e: ActivityNotFoundException) {
				activity.flashSnackbar(R.string.kau_error)
			}
		}
	}
}
