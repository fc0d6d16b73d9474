/*
 * Checks the web application's version in the background as a scheduled job: onStartJob hands the
 * work to a new thread and returns true, so the job stays open until finish calls jobFinished. The
 * thread loads the login page, takes the version from the path of the login bundle script, and
 * compares it with the one stored in Prefs. A newer version is saved and announced through
 * generalVersionNotifier, while an equal, empty or older one leaves the stored value alone.
 * onStopJob sets the jobCancelled flag, which the thread reads only once, before it starts its
 * request.
 */
package nl.fentaro.syntess.servicejob

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.StrictMode
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.jsoup.Jsoup

import java.io.IOException
import java.util.Locale
import java.util.concurrent.Future

import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDate
import nl.fentaro.syntess.prefs.isInternetAvailable
import nl.fentaro.syntess.prefs.socketFactory
import nl.fentaro.syntess.service.createID
import nl.fentaro.syntess.service.generalVersionNotifier
import nl.fentaro.syntess.syntessurl.LOGIN_URL

import org.json.JSONException
import org.jsoup.HttpStatusException

@SuppressLint("SpecifyJobSchedulerIdRange")
class VersieJobService: JobService() {

  companion object {
    // TAG for debugging :-)
    private val TAG = VersieJobService::class.java.simpleName
    // value for user agent
    var userAgent: String? =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
  }

  /**
   * Last version parsed from the page; it starts empty and is only set when a script tag with the
   * login bundle path is found.
   */
  var versie = ""
  private var jobCancelled = false

  /**
   * Taken when the service object is created, so the durations logged by finish and onStopJob are
   * measured from then, not from the start of each job.
   */
  private val startTime = System.currentTimeMillis()
  private var future: Future<Unit>? = null

  private fun doBackgroundWork(parameters: JobParameters) {
    // My URL for the versie!!
    val html =
            LOGIN_URL
    // Without a connection no thread is started and only an error is logged.
    if (isInternetAvailable(this)) {
         Thread(Runnable {
            Log.d(TAG, "run: ${1}")
            // The only point where cancellation is honoured; once past this check the request runs
            // to its end.
            if (jobCancelled) {
              return@Runnable
            }
            try {

              Log.e(
                TAG, "Versie check Start: >>>>>>${Prefs.getVERSIE}<<<<<<"
              )
              // Remember the stored version before it may be replaced
              val oudeVersie = Prefs.getVERSIE
              // The old value is kept both in Prefs and locally, so the notification text can name
              // the version before and after the update.
              Prefs.getOudeVersie = oudeVersie
              // Read the "src" of every script tag on the login page
              val doc = Jsoup.connect(html)
                .userAgent(userAgent!!)
                .timeout(0)
                .sslSocketFactory(socketFactory())
                .maxBodySize(0)
                .get()
                .select("script")
              // Jsoup was given timeout(0) and maxBodySize(0), which mean no time limit and no
              // size limit, so this loop runs only after the whole page has been read.
              for (p in doc) {
                val welk = p.attr("src")
                Log.e(TAG, "Welke scripts heeft die!!!!! $welk ---> Finish")
                if (welk.contains(
                    "/Scripts/Project/Modules/Login/login-bundle.js"
                  )
                ) {
                  Log.e(TAG, "Welke url heeft die!!!!! $welk ---> Finish")
                  // Stripping the fixed prefix and suffix leaves the segment between them, e.g. a
                  // src of
                  // /Syntess.Atrium.ASP/6.10.2/Scripts/Project/Modules/Login/login-bundle.js gives
                  // 6.10.2.
                  versie = welk.replace("/Syntess.Atrium.ASP/", "")
                    .replace("/Scripts/Project/Modules/Login/login-bundle.js", "")
                  Log.e(TAG, "Versie $versie ---> Finish")
                }
                else {
                  continue
                }
                // The checks run in order: equal, empty, stored value still a path, then numeric
                // comparison; a parsed version older than the stored one matches none and is
                // ignored.
                if (versie == Prefs.getVERSIE) {
                  //Zelfde versie
                  Log.e(TAG, "Versie is het zelfde ---> Finish")
                  /**
                   * Callback to finish
                   */
                  finish(parameters)
                }
                else if (versie == "") {
                  // empty
                  Log.e(TAG, "Versie is leeg ---> Finish")
                  /**
                   * Callback to finish
                   */
                    finish(parameters)
                }
                else if (Prefs.getVERSIE.contains("/Scripts")) {
                  // A stored value that still contains /Scripts is a raw path, so it is
                  // overwritten with the parsed version without a notification.
                  Prefs.getVERSIE = versie
                  Log.e(
                    TAG, "Versie is verkeerd, save de goede versie ---> ${Prefs.getVERSIE} Finish"
                  )
                  /**
                   * Callback to finish
                   */
                  finish(parameters)
                }
                else {
                  // Compared part by part as numbers, so 6.10 is newer than 6.9.
                  if (isNieuwer(versie, Prefs.getVERSIE)) {
                    // new versie
                    // Real update number and send message to replace it in settings.

                    Prefs.getVERSIE = versie
                    Log.e(
                      "1 = Save versie", "versie String = ${Prefs.getVERSIE} Stuur Melding;)"
                    )
                    // createID supplies the notification id; the text names the old version
                    // captured before the request and the newly saved one.
                    generalVersionNotifier(
                      this@VersieJobService, createID(),
                      "Syntess is op ${Prefs.dateTime.uppercase(Locale.getDefault())} geüpdatet van versie ($oudeVersie) naar versie (${Prefs.getVERSIE})"
                    )
                    /**
                     * Callback to finish
                     */
                    finish(parameters)
                  }
                }
                // Ends the loop after the first matching script, so later script tags are not
                // examined.
                break
              }
              Log.e(TAG, "Versie check finished: >>>>>>${Prefs.getVERSIE}<<<<<<")
            }
            catch (e: HttpStatusException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
              Log.e(TAG, "Versie check Failed: ERROR")
            }
            catch (e: InterruptedException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
            }
            catch (e: IndexOutOfBoundsException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
            }
            catch (e: IOException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
            }
            catch (e: JSONException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
            }
            catch (e: NullPointerException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
              Log.e("No Connection", "Intercept Null pointer!!!!!!!!!")
            }

            // A one-second pause before the job is reported done.
            try {
              Thread.sleep(1000)
            }
            catch (e: InterruptedException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
            }
            catch (e: IOException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
            }
            catch (e: JSONException) {
              e.printStackTrace()
            }
            catch (e: java.lang.NullPointerException) {
              e.printStackTrace()
              FirebaseCrashlytics.getInstance().recordException(e)
              Log.e("No Connection", "Intercept Null pointer!!!!!!!!!")
            }
            Log.d(TAG, "Versie Job finished")
          // Reached on every path through the thread except the early return for a cancelled job,
          // including after a caught failure.
          finish(parameters)
        })
            .start()
    }
    else {
      Log.e(TAG, "Versie Job oops! webpage is not available!")
    }

  }

  /** Whether [versie] is newer than [oud]: their dot-separated parts compared as numbers, left to right. */
  private fun isNieuwer(versie: String, oud: String): Boolean {
    // Parts that are not whole numbers count as 0, so 6.x.2 is read as 6.0.2.
    val nieuw = versie.split(".").map { it.toIntOrNull() ?: 0 }
    val vorig = oud.split(".").map { it.toIntOrNull() ?: 0 }
    // The shorter list is padded with zeros: 6.1 against 6.1.0 compares equal and gives false,
    // while 6.10 against 6.9 differs at index 1 and 10 > 9 gives true.
    for (i in 0 until maxOf(nieuw.size, vorig.size)) {
      val a = nieuw.getOrElse(i) { 0 }
      val b = vorig.getOrElse(i) { 0 }
      if (a != b) return a > b
    }
    return false
  }

  private fun finish(parameters: JobParameters) {
    val endTime = System.currentTimeMillis()
    Log.d(
        "finish", "Versie service has finished in ${endTime - startTime} ms"
    )
    // false means the job is not rescheduled as a failure; any future that is set is then
    // cancelled and cleared.
    jobFinished(parameters, false)
    future?.cancel(true)
    this.future = null
  }

  override fun onCreate() {
    super.onCreate()
    // Permitting everything means StrictMode raises no disk or network violations on the main
    // thread for this process.
    val policy = StrictMode.ThreadPolicy.Builder()
            .permitAll()
            .build()
    StrictMode.setThreadPolicy(policy)
  }

  override fun onStartJob(params: JobParameters): Boolean {
    // Assume here that jobFinished() will be called again (usually in a background task)
    Log.d(TAG, "Versie Job started: Wait")
    doBackgroundWork(params)
    getDate()
    // true tells JobScheduler that the work continues on the thread started above and ends with
    // jobFinished from finish.
    return true
  }

  override fun onStopJob(parameters: JobParameters): Boolean {
    val endTime = System.currentTimeMillis()
    jobCancelled = true
    Log.d(
        "onStopJob", "Versie service has finished abruptly in ${endTime - startTime} ms"
    )
    future?.cancel(true)
    this.future = null
    // false asks JobScheduler not to reschedule the stopped job.
    return false
  }
}
