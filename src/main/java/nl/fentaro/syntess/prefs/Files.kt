/*
 * Helpers for activities and files: finding the activity behind a context, restarting, opening and
 * sharing files through the app's FileProvider, permission checks, picking and saving pictures,
 * and writing a screen capture as a one-page PDF into DKCFlessen. Files leave the app only as
 * content URIs from flashUriFromFile, so every path passed to openBestand or sendDkcEmail must lie
 * in a folder the provider exposes.
 */
package nl.fentaro.syntess.prefs

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nl.fentaro.syntess.syntessurl.DKCFlessen

/** The activity behind this context, if there is one. */
@JvmName("getActivityOf")
fun Context?.getActivity(): Activity? = when (this) {
	is Activity -> this
	is ContextWrapper -> baseContext.getActivity()
	else -> null
}

/**
 * Java-callable form of the extension above, which has its own JVM name.
 */
fun getActivity(context: Context?): Activity? = context.getActivity()

/** Closes the screen of [context]. */
fun closeActivity(context: Context) {
	context.getActivity()?.finish()
}

/** Builds [activity] again, in the present settings. */
fun reStart(activity: Activity) = activity.recreate()

/** Starts the app anew from its first screen; [kill] ends this process, so that everything starts afresh. */
fun restart(context: Context, kill: Boolean) {
	// Without a launch intent, the function returns without doing anything.
	val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
	// makeRestartActivityTask clears the task and starts the launch activity as its new root.
	context.startActivity(Intent.makeRestartActivityTask(launch.component))
	// Killing the process drops all in-memory state, so static values start over.
	if (kill) Process.killProcess(Process.myPid())
}

/** The address other apps may open [file] under (the app's file provider). */
fun flashUriFromFile(context: Context, file: File): Uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)

/** Opens the file at [path] in an app that shows its kind of file. */
fun openBestand(context: Context, path: String) {
	val file = File(path)
	val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
	try {
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer, and the read grant
		// lets the viewer open the provider URI.
		context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(flashUriFromFile(context, file), type)
			.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
	} catch (e: ActivityNotFoundException) {
		Toast.makeText(context, "Geen app om dit bestand te openen!!", Toast.LENGTH_LONG).show()
	}
}

/** A new, empty picture file for the camera. */
@Throws(IOException::class)
fun createImage(activity: Activity): File {
	// The timestamp is to the second and uses Locale.ROOT, so its digits are ASCII. createTempFile
	// adds random characters, so two calls in the same second still give distinct files.
	val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
	// getExternalFilesDir can return null, and createTempFile then uses the default temporary
	// directory.
	return File.createTempFile("JPEG_${stamp}_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}

/**
 * Order matters: checkgrandPermission maps 1..3 to indexes 0..2, and getFile reads index 2,
 * CAMERA.
 */
private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

/** Whether permission [which] is granted: 1 location, 2 reading the storage, 3 the camera. */
fun checkgrandPermission(activity: Activity, which: Int): Boolean =
	ContextCompat.checkSelfPermission(activity, permissions[which - 1]) == PackageManager.PERMISSION_GRANTED

/** Asks for the permissions an upload needs: the storage and the camera. */
fun getFile(activity: Activity) =
	ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[2]), 1)

/** Lets the user pick a picture; the answer comes to onActivityResult under [requestCode], for the profile [id]. */
fun openImageSdKaart(activity: Activity, id: Long?, requestCode: Int?) {
	val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
	// The id is put on the inner intent, and only when it is given.
	id?.let { pick.putExtra("id", it) }
	@Suppress("DEPRECATION")
	activity.startActivityForResult(Intent.createChooser(pick, null), requestCode ?: 0)
}

/** Lets the user pick a background picture; the answer comes under [requestCode]. */
fun Activity.openImageBGSdKaart(id: Long, requestCode: Int) = openImageSdKaart(this, id, requestCode)

/** Saves [bitmap] as the picture [fileName] in [folder]; returns its address. */
fun saveImage(activity: Activity, bitmap: Bitmap, fileName: String, folder: File): String {
	folder.mkdirs()
	// A name without a dot gets .jpg. A name with a dot is kept as it is, while the data written
	// is always JPEG.
	val file = File(folder, if (fileName.contains('.')) fileName else "$fileName.jpg")
	// Quality 90; a file with the same name is overwritten.
	file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
	// Returns a file: URI string, not a content URI.
	return Uri.fromFile(file).toString()
}

/**
 * Writes the screen of [activity] (a bottle's card) as the PDF [fileName] in the bottles' folder: one page that
 * holds the screen as a JPEG picture, written out here (PdfDocument needs a native part that Robolectric lacks).
 */
fun addDkcFlessenDetails(activity: Activity, fileName: String): File {
	val view = activity.window.decorView
	// Each side is at least 1 px, because createBitmap rejects a size of zero, as in a view not
	// yet laid out.
	val w = view.width.coerceAtLeast(1)
	val h = view.height.coerceAtLeast(1)
	val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
	view.draw(Canvas(bitmap))
	// The JPEG bytes go into the PDF unchanged, and the reader decodes them through /DCTDecode.
	val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
	val pdf = ByteArrayOutputStream()
	val offsets = ArrayList<Int>()
	// Each object's byte offset is recorded before it is written, and its number is its 1-based
	// position in offsets. Objects must therefore be written in order 1..5 to match references
	// such as 2 0 R.
	fun obj(dict: String, stream: ByteArray? = null) {
		offsets += pdf.size()
		pdf.write("${offsets.size} 0 obj\n$dict\n".toByteArray())
		// The stream follows its dictionary, whose /Length gives the exact byte count of the
		// stream.
		if (stream != null) pdf.write("stream\n".toByteArray() + stream + "\nendstream\n".toByteArray())
		pdf.write("endobj\n".toByteArray())
	}
	pdf.write("%PDF-1.4\n".toByteArray())
	obj("<< /Type /Catalog /Pages 2 0 R >>")
	obj("<< /Type /Pages /Kids [3 0 R] /Count 1 >>")
	// The MediaBox uses the pixel size as points, so a 1080×1920 screen gives a 1080×1920 pt page.
	obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im 4 0 R >> >> /Contents 5 0 R >>")
	obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
	// q saves the graphics state, the cm matrix scales the unit image square to w×h, Do paints the
	// image Im, and Q restores the state.
	val page = "q $w 0 0 $h 0 0 cm /Im Do Q".toByteArray()
	obj("<< /Length ${page.size} >>", page)
	// The offset where the cross-reference table starts, which startxref points to.
	val xref = pdf.size()
	// Entry 0 is the standard free head. Each other entry is a 10-digit zero-padded offset,
	// generation 00000 and n, and the trailing space completes the 20-byte line. /Size counts
	// entry 0, so 5 objects give 6.
	pdf.write(("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(Locale.ROOT, it) } +
		"trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
	// The folder is created if it is missing, before the file is written.
	DKCFlessen.mkdirs()
	// .pdf is added unless the name already ends with it. An existing file is overwritten.
	val file = File(DKCFlessen, if (fileName.endsWith(".pdf")) fileName else "$fileName.pdf")
	file.writeBytes(pdf.toByteArray())
	return file
}

/** Offers a mail to [email] about [subject], with the file [attachment] makes. */
fun sendDkcEmail(activity: Activity, email: String, subject: String, attachment: () -> File) {
	val mail = Intent(Intent.ACTION_SEND).setType("application/pdf")
		.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
		.putExtra(Intent.EXTRA_SUBJECT, subject)
		.putExtra(Intent.EXTRA_STREAM, flashUriFromFile(activity, attachment()))
		.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
	try {
		activity.startActivity(Intent.createChooser(mail, subject))
	} catch (e: ActivityNotFoundException) {
		Toast.makeText(activity, "Geen app om te mailen!!", Toast.LENGTH_LONG).show()
	}
}
