/*
 * Streams an HTTP file to disk with the WebView's cookies and reports as it goes. Building the
 * object starts the task at once. The background step writes the file, broadcasts progress and
 * records speed and size. The post step, unless cancelled, broadcasts the end state, posts a
 * notification with a retry or clear action and, on success, adds the row to Realm.
 */
package nl.fentaro.syntess.downloadservice

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.CookieManager
import androidx.core.app.NotificationCompat
import io.realm.Realm
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.DownloadsModel
import nl.fentaro.syntess.syntessurl.ACTION_CLEAR
import nl.fentaro.syntess.syntessurl.ACTION_RETRY
import nl.fentaro.syntess.syntessurl.SYNTESS_URL

/**
 * Downloads [url] as [fileName] into [dir] as soon as it is made. The progress goes out as the
 * broadcast [PROGRESS_ACTION] that the download sheet shows; the end is a notification on the
 * downloads channel (cleared by [MyBroadcastReceiver]) and, when the file is there, a row in the
 * downloads list (Realm [DownloadsModel]). [extra] goes with the download unchanged.
 */
class DownloadService(
    private val url: String,
    private val fileName: String,
    private val dir: File,
    context: Context,
    private val extra: String
) {
    private val context = context.applicationContext
    /**
     * Read once at construction, so the request carries the cookies the WebView held for
     * SYNTESS_URL at that moment.
     */
    private val cookies = CookieManager.getInstance().getCookie(SYNTESS_URL)

    /**
     * Declared after context and cookies, so both are set before the task starts.
     */
    val task = DownloadAsyncTask().also { it.execute(url) }

    inner class DownloadAsyncTask : CoroutinesAsyncTask<String, Unit, File?>() {

        override fun doInBackground(vararg params: String): File? {
            val file = File(dir, fileName)
            try {
                dir.mkdirs()
                val conn = URL(params[0]).openConnection() as HttpURLConnection
                // Allows 15 s to connect and 15 s between reads before an exception ends the
                // download.
                conn.connectTimeout = 15 * 1000
                conn.readTimeout = 15 * 1000
                if (cookies != null) conn.setRequestProperty("cookie", cookies)
                try {
                    // Any status other than 200 ends the download as failed, with nothing written
                    // into the file.
                    if (conn.responseCode != HttpURLConnection.HTTP_OK) return null
                    // This is -1 when the server sends no length.
                    val total = conn.contentLengthLong
                    val start = System.currentTimeMillis()
                    var done = 0L
                    // Starting at -1 forces a broadcast for the first chunk.
                    var shown = -1L
                    conn.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (!isCancelled) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // With a known length this is a whole percentage, so 8192 of
                                // 2,000,000 bytes gives 0. Without a length it counts whole
                                // megabytes, so the sheet updates once per MB.
                                val percent = if (total > 0) done * 100 / total else done / (1024 * 1024)
                                // Broadcasting only on a change limits the updates to about 101
                                // when the length is known.
                                if (percent != shown) {
                                    shown = percent
                                    progress(WAIT, if (total > 0) "$percent%" else megabytes(done), done, total, start)
                                }
                            }
                        }
                    }
                    // A cancelled download leaves no partial file.
                    if (isCancelled) file.delete()
                    return if (isCancelled) null else file.also { speed = speedText(done, start); size = megabytes(done) }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                Log.e("DownloadService", e.toString())
                // The partial file is removed on any error, including a failed connection.
                file.delete()
                return null
            }
        }

        override fun onPostExecute(result: File?) {
            // A cancelled download sends no broadcast and no notification.
            if (isCancelled) return
            if (result == null) {
                broadcast("Sluiten", "Download mislukt", "", "", "")
                notify("Download mislukt", ACTION_RETRY)
                return
            }
            broadcast("Openen", "Download voltooid", speed, size, result.path)
            notify("Download voltooid", ACTION_CLEAR)
            try {
                Realm.getDefaultInstance().executeTransaction { realm ->
                    val next = realm.where(DownloadsModel::class.java).findAll().mapNotNull { it.id }.maxOrNull() ?: 0
                    realm.createObject(DownloadsModel::class.java).apply {
                        id = next + 1
                        title = fileName
                        bestand = size
                        snelheid = speed
                        tijd = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(Date())
                        this.url = this@DownloadService.url
                        bookMark = result.path
                    }
                }
            } catch (e: IllegalStateException) {
                // A Realm error is logged and the row is skipped, while the broadcast and
                // notification have already gone out.
                Log.e("DownloadService", e.toString())
            }
        }

        private var speed = ""
        private var size = ""

        private fun progress(buttonText: String, progress: String, done: Long, total: Long, start: Long) {
            val amount = if (total > 0) megabytes(done) + " / " + megabytes(total) else megabytes(done)
            broadcast(buttonText, progress, speedText(done, start), amount, "")
        }
    }

    private fun broadcast(buttonText: String, progress: String, speed: String, amount: String, path: String) {
        // setPackage limits the broadcast to this app's receivers.
        context.sendBroadcast(Intent(PROGRESS_ACTION).setPackage(context.packageName)
            .putExtra("buttonText", buttonText)
            .putExtra("Filename", fileName)
            .putExtra("Progress", progress)
            .putExtra("Speed", speed)
            .putExtra("Aantalmb", amount)
            .putExtra("Directory", path)
            .putExtra("extra", extra))
    }

    private fun notify(text: String, action: String) {
        // The same file path gives the same id, so the end notification replaces any earlier one
        // for that file. The id is also the request code, which keeps each file's PendingIntent
        // apart.
        val id = File(dir, fileName).path.hashCode()
        val clear = Intent(context, MyBroadcastReceiver::class.java).setAction(action)
            .putExtra("notificationId", id)
            .putExtra("file_path", File(dir, fileName).path)
        // FLAG_UPDATE_CURRENT puts the latest action and extras into an existing PendingIntent of
        // the same id.
        val pending = PendingIntent.getBroadcast(context, id, clear, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_DOWNLOADS)
            .setSmallIcon(R.drawable.ic_dkc_logo_svg)
            .setContentTitle(fileName)
            .setContentText(text)
            .setAutoCancel(true)
            .addAction(0, if (action == ACTION_RETRY) "Opnieuw" else "Wissen", pending)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }

    companion object {
        /** The broadcast of the download sheet (BottomSheetDownloadDialog.CUSTOM_INTENT). */
        const val PROGRESS_ACTION = "nl.fentaro.syntess.ProgressReceiver"

        /** The downloads channel that SetupNotifications makes. */
        private const val CHANNEL_DOWNLOADS = "downloads"

        /** The sheet's button text while the download runs. */
        private const val WAIT = "Even Geduld"

        /**
         * Binary megabytes with a Dutch decimal comma: 1,572,864 bytes gives "1,50 MB".
         */
        private fun megabytes(bytes: Long) = String.format(Locale("nl"), "%.2f MB", bytes / (1024.0 * 1024.0))

        private fun speedText(bytes: Long, start: Long): String {
            // The elapsed time is at least 1 ms, so an instant finish never divides by zero.
            // 2,048,000 bytes in 4000 ms gives "500,0 kB/s".
            val seconds = (System.currentTimeMillis() - start).coerceAtLeast(1) / 1000.0
            return String.format(Locale("nl"), "%.1f kB/s", bytes / 1024.0 / seconds)
        }
    }
}
