package nl.fentaro.syntess.prefs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import nl.fentaro.syntess.StartActivity
import nl.fentaro.syntess.activity.DownloadsActivity
import nl.fentaro.syntess.activity.NextActivity
import nl.fentaro.syntess.activity.ProfileActivity
import nl.fentaro.syntess.chat.FindFriendsActivity
import nl.fentaro.syntess.chat.MainChatActivity
import nl.fentaro.syntess.downloadservice.BottomSheetDownloadDialog
import nl.fentaro.syntess.downloadservice.DownloadService
import nl.fentaro.syntess.koudemapfirebase.BarcodeActivity
import nl.fentaro.syntess.koudemapfirebase.KoudeActivity
import nl.fentaro.syntess.syntessurl.DKCDocuments

/** Back to the login screen, as the only screen of the app. */
fun startStartActivity(activity: Activity) =
	activity.startActivity(Intent(activity, StartActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

/** The profile of the chat user [uid]. */
fun Activity.startProfileActivity(uid: String) = startActivity(Intent(this, ProfileActivity::class.java).putExtra("visit_user_id", uid))

/** The document viewer for [url]. */
fun startNextActivity(activity: Activity, url: String) = activity.startActivity(Intent(activity, NextActivity::class.java).setData(Uri.parse(url)))

fun startDownloadActivity(activity: Activity) = activity.startActivity(Intent(activity, DownloadsActivity::class.java))

fun startFriendsActivity(activity: Activity) = activity.startActivity(Intent(activity, FindFriendsActivity::class.java))

fun startKoudeActivity(activity: Activity) = activity.startActivity(Intent(activity, KoudeActivity::class.java))

/** The barcode scanner; the bottle list is read again when it answers (request 1000). */
@Suppress("DEPRECATION")
fun startKoudeBarcodeActivity(activity: Activity) = activity.startActivityForResult(Intent(activity, BarcodeActivity::class.java), 1000)

fun SendUserToMainChatActivity(activity: Activity) = activity.startActivity(Intent(activity, MainChatActivity::class.java))

/**
 * Downloads [url] as [fileName] into the documents folder and shows its progress in a sheet;
 * [extra] goes with the download, [nextActivity] tells the sheet which screen to close after it.
 */
fun buttonDialog(activity: FragmentActivity, url: String, fileName: String, extra: String, nextActivity: String) {
	val sheet = BottomSheetDownloadDialog(nextActivity)
	sheet.show(activity.supportFragmentManager, "BottomSheetDownloadDialog")
	sheet.ds = DownloadService(url, fileName, DKCDocuments, activity, extra).task
}
