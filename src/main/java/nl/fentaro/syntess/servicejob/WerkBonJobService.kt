/*
 * Runs a background job that logs in to a web page listing work orders, counts the orders and
 * posts notifications for new ones. onStartJob hands off to doBackgroundWork, which starts
 * CheckMessagesTask on a new thread, after a 50-second wait in the periodic case. The task's
 * doInBackground fetches the page with Jsoup through getNumber, and onPostExecute parses the JSON
 * embedded in the page's scripts. It compares the order count with a count kept in Prefs, updates
 * that count, a badge value and the last notified id, then notifies. The flags admin01, admin09,
 * admin03 and admin04 choose which of four Prefs slots is read and written, and finish relies on
 * the params that doBackgroundWork stores first.
 */
package nl.fentaro.syntess.servicejob

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.StrictMode
import android.util.Log
import android.webkit.CookieManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.jsoup.Jsoup
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs
import nl.fentaro.syntess.downloadservice.CoroutinesAsyncTask
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.isInternetAvailable
import nl.fentaro.syntess.prefs.socketFactory
import nl.fentaro.syntess.service.NOTIFICATION_JOB_NOW
import nl.fentaro.syntess.service.createID
import nl.fentaro.syntess.service.testNotifi
import nl.fentaro.syntess.service.werkBonnenNotifier
import nl.fentaro.syntess.syntessurl.SYNTESS_URL
import nl.fentaro.syntess.syntessurl.WERKBONNEN_URL
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.nodes.Element

/**
 * Each job run uses this instance's fields, and the inner task reaches them directly. startTime,
 * jobCancelled and params are shared between the scheduler callbacks, the worker thread and
 * CheckMessagesTask.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
class WerkBonJobService : JobService() {


    /**
     * Stored by doBackgroundWork and later handed to jobFinished inside finish. Because the
     * property is lateinit, finish must not run before doBackgroundWork has set it.
     */
    lateinit var params: JobParameters
    private var future: Future<Unit>? = null
    /**
     * Taken when the service instance is created, not when a job starts. The seconds logged by
     * finish and onStopJob, and returned by progress(), therefore include the 50-second wait of
     * the periodic branch and any time before onStartJob.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Set by onStopJob and by the disabled-notifications path. The worker thread reads it only
     * just before starting CheckMessagesTask, so a stop after that point does not halt a task that
     * is already running.
     */
    private var jobCancelled = false
    /**
     * Written into Prefs.firstLaunchmeldingen once the first-run branch has stored its baseline.
     * After that, later instances no longer read -1 there.
     */
    private val currentVersionCode = 44
    /**
     * Read once when the instance is created. The first-run test compares this snapshot with -1,
     * so writing Prefs.firstLaunchmeldingen during a run only affects instances created
     * afterwards.
     */
    private val savedVersionCode = Prefs.firstLaunchmeldingen

    override fun onCreate() {
        super.onCreate()
        // Lets the thread that runs onCreate, which for a Service is the main thread, do disk and
        // network work without StrictMode flagging or penalizing it.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    /**
     * Returning true tells the scheduler that the work goes on asynchronously. The job stays held
     * until finish calls jobFinished or the system calls onStopJob.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        doBackgroundWork(params)
        return true
    }

    /**
     * Called by the system when it stops the job early; returning false asks for no reschedule.
     * Setting jobCancelled keeps the worker thread from starting the task if it has not done so
     * yet, for example while it is still in its 50-second wait.
     */
    override fun onStopJob(params: JobParameters?): Boolean {

        val time = System.currentTimeMillis() - startTime
        val timeTaken = TimeUnit.MILLISECONDS.toSeconds(time)
        // Same progress reset as finish, so a stopped job leaves Prefs.getProgress at 0.
        Prefs.getProgress = 0
        jobCancelled = true
        Log.d("onStopJob", "Notification service has finished abruptly in $timeTaken Seconds")
        if (future != null) future?.cancel(true)
        future = null
        return false
    }

    /**
     * Checks connectivity first and then decides on a separate thread whether to run the check now
     * or after a wait, so the callback returns at once.
     */
    private fun doBackgroundWork(params: JobParameters?) {
        // The !! makes a null params fail here, before any thread starts. Storing it is what
        // allows finish to call jobFinished later.
        this.params = params!!
        val startTime = this.startTime
        // Falls back to -1 when the extra is missing, which lands in the periodic branch because
        // only NOTIFICATION_JOB_NOW selects the immediate one.
        val id = params.extras.getInt("notif_param_id", -1)

        // Without internet no thread is started and the job ends at once through finish, with no
        // reschedule.
        if (isInternetAvailable(this)) {
            Thread {
                // NOTIFICATION_JOB_NOW runs at once, anything else is the periodic job
                if (id == NOTIFICATION_JOB_NOW) {
                    Log.d(
                        TAG,
                        "NOTIFICATION_JOB_NOW started: No wait time"
                    )
                    // A stop that arrived before this point skips the request entirely. onStopJob
                    // has then already released the job.
                    if (jobCancelled) {
                        return@Thread
                    }
                    // The immediate branch starts the task with no wait. The task's id decides
                    // later which notification branch runs.
                    CheckMessagesTask(startTime, id).execute()

                    try {
                        // Only delays the end of this worker thread by one second after the task
                        // has been started. An interruption during the sleep is recorded with
                        // Crashlytics.
                        Thread.sleep((1 * 1000).toLong())

                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } else {
                    Log.d(
                        TAG,
                        "NOTIFICATION_PERIODIC_JOB started: Wait 50 sec"
                    )
                    // The periodic path starts no task unless Prefs.notificationseverywhere is on.
                    // Otherwise it ends the job in the else branch below.
                    if (Prefs.notificationseverywhere) {
                        //wait 50 seconds before starting a new task
                        Thread.sleep((50 * 1000).toLong())

                        // Checked again after the wait, because onStopJob may have run during
                        // those 50 seconds.
                        if (jobCancelled) {
                            return@Thread
                        }
                        CheckMessagesTask(startTime, id).execute()
                        try {
                            Thread.sleep((1 * 1000).toLong())
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    } else {
                        // With notifications disabled no task is started, so this path marks the
                        // job as cancelled and finishes it, which drops any pending future.
                        jobCancelled = true
                        Log.d("onStopJob", "Notification service is not enabled ")
                        finish(startTime)

                    }
                }

            }.start()
        } else {
            Log.e(TAG, "oops! webpage is not available!")
            // Same end as the disabled path: progress is reset to 0 and jobFinished is reported
            // without a reschedule.
            finish(startTime)
        }
    }

    /**
     * Resets the stored progress, ends the job without asking for a reschedule, and cancels any
     * pending future; each finishing path of CheckMessagesTask calls it once before returning, as
     * do a job without notifications or without internet.
     */
    private fun finish(startTime: Long) {
        // Every caller passes the service's own startTime, so the elapsed time is measured from
        // instance creation. TimeUnit conversion rounds down, so 61,900 ms is logged as 61.
        val time = System.currentTimeMillis() - startTime
        val timeTaken = TimeUnit.MILLISECONDS.toSeconds(time)
        Log.d("finish", "Notification service has finished in $timeTaken Seconds")
        Prefs.getProgress = 0
        // Uses the params stored by doBackgroundWork. Passing false means this run is not
        // rescheduled by the scheduler.
        jobFinished(params, false)
        if (future != null) future?.cancel(true)
        future = null
    }


    /**
     * Returns the seconds since this instance was created, rounded down. The immediate "no new
     * work orders" notification embeds this value in its text.
     */
    fun progress(): Long {
        val time = System.currentTimeMillis() - startTime
        val timeTaken = TimeUnit.MILLISECONDS.toSeconds(time)
        Log.d("progress", "Notification service progress $timeTaken Seconds")
        return timeTaken
    }

    /**
     * Handles one check per job: doInBackground fetches the page, onPostExecute does all parsing,
     * stored-state updates and notifications, and onProgressUpdate copies a counter into Prefs.
     * Being an inner class lets it call finish and progress and pass the service as the context of
     * the notifier functions. The constructor's startTime is handed on to finish, and id picks the
     * immediate or the periodic notify branch.
     */
    inner class CheckMessagesTask(
        private val startTime: Long,
        private val id: Int
    ) :
        CoroutinesAsyncTask<String?, Int?, Element?>() {

        private var syncProblemOccurred = false


        /**
         * getNumber returns the parsed page or null; connectUrl is only logged, and the request
         * always goes to WERKBONNEN_URL. A null connectUrl throws at the log call, which the
         * NullPointerException branch turns into one retry. Every other caught exception is
         * recorded with Crashlytics and yields null.
         */
        @SuppressLint("SetJavaScriptEnabled")
        private fun getNumber(connectUrl: String?): Element? {
            // Reset on every call, so the flag only reflects the latest request.
            syncProblemOccurred = false
            try {
                Log.e("connectUrl", connectUrl!!)
                // The POST below sends Prefs.getUser and Prefs.getPassword as form data, the
                // companion userAgent, and the cookies CookieManager holds for SYNTESS_URL. It
                // uses a custom SSL socket factory. In Jsoup, timeout(0) and maxBodySize(0) mean
                // no timeout and no body size limit, so the call waits as long as the server takes
                // and reads the whole page.
                println("First request...")
                // Only while Prefs.htmlunit is on (set with the notifications at login) is a request
                // made; otherwise null is returned, which onPostExecute handles by finishing the job.
                if (Prefs.htmlunit) {
                    // Log in and fetch the work order list page; the credentials go in the POST body
                    return Jsoup.connect(WERKBONNEN_URL)
                        .userAgent(userAgent!!)
                        .timeout(0)
                        .sslSocketFactory(socketFactory())
                        .maxBodySize(0)
                        .data(
                            "username",
                            Prefs.getUser
                        )
                        .data(
                            "password",
                            Prefs.getPassword
                        )
                        .header(
                            "Cookie",
                            CookieManager.getInstance().getCookie(
                                SYNTESS_URL
                            )
                        )
                        .post()
                }
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException is treated as a cookie sync problem: it is logged,
                // recorded and flagged in syncProblemOccurred, and null is returned.
                Log.e("CheckMessagesTask", e.toString())
                Log.e(
                    "CheckMessagesTask",
                    "Cookie sync problem occurred"
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                syncProblemOccurred = true
            } catch (i: InterruptedException) {
                i.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(i)
            } catch (io: IOException) {
                io.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(io)
            } catch (j: JSONException) {
                j.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(j)
            } catch (x: NullPointerException) {
                x.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(x)
                // The retry repeats the identical POST once. It sits outside the try, so any
                // exception it throws leaves getNumber, and doInBackground only catches
                // NullPointerException.
                Log.e("No Connection", "Intercept Null pointer!!!!!!!!!")
                // Retry the same request once
                return Jsoup.connect(WERKBONNEN_URL)
                    .userAgent(userAgent!!)
                    .timeout(0)
                    .sslSocketFactory(socketFactory())
                    .maxBodySize(0)
                    .data(
                        "username",
                        Prefs.getUser
                    )
                    .data(
                        "password",
                        Prefs.getPassword
                    )
                    .header(
                        "Cookie",
                        CookieManager.getInstance().getCookie(
                            SYNTESS_URL
                        )
                    )
                    .post()
            }
            // Reached when Prefs.htmlunit is off, or after any caught exception other than
            // NullPointerException.
            return null
        }


        /**
         * Ignores its params and makes a single call to getNumber; the trial counter i stays at 1.
         * A cancelled task returns null without making any request. Otherwise it returns the
         * fetched page, or null when getNumber produced none.
         */
        override fun doInBackground(vararg params: String?): Element? {
            if (!isCancelled) {
                try {
                    var i = 1
                    Log.i("CheckMessagesTask", "doInBackground: Processing... Trial: $i")
                    var document: Element? = null
                    val jCheck = getNumber(WERKBONNEN_URL)
                    if (jCheck != null) {
                        Log.i("CheckMsgTask:getNumber", "Trying: proceed")
                        document = jCheck
                    } else {
                        val v = null
                        Log.i("CheckMsgTask:getNumber", "Null Trying: $v")
                    }
                    return document
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    return null
                }
            }
            return null
        }

        /**
         * The checks run in this order: null page, login page title, empty list, same user as last
         * known, first run, fewer orders than stored, then the count comparison and the notify
         * branches. Each check before the notify branches ends the job through finish. Any
         * exception in the body, such as a missing title or userMenu__name element, no
         * SessieRecords match, or a record without an expected key, is recorded and ends the job
         * in the catch.
         */
        override fun onPostExecute(result: Element?) {
            // Cleared before anything else, so it is false on every exit path of this method.
            Companion.syncNotifications = false
            try {
                Log.e("CheckMessagesTask", "onPostExecute: ++++++++++============+++++++++++============")
                // A null result means no page was fetched: htmlunit is off, a request error was
                // caught, or the task was cancelled.
                if (result == null) {
                    Log.e("CheckMessagesTask", "onPostExecute: result === NULLLLLLLLLLLLLLLLLLLLLLLLLLL")
                    finish(startTime)
                    return
                }
                // first()!! throws when the page has no title element, and the catch below then
                // ends the job.
                val title: Element = result.select("title").first()!!
                // A fixed page title marks the login page, meaning the POST did not get past
                // login. The job ends without touching any stored count.
                if (title.text() == "Inlogscherm Syntess Atrium Webapplicaties") {
                    Log.e("CheckTitleResult (1)", "1 - U bent niet ingelogd: return logIn()")
                    finish(startTime)
                    return
                }

                // werkbon
                val scripts = result.select("script")
                var werkbonNaam = ""
                // The pattern is greedy and . does not cross line breaks, so a match runs from
                // {"SessieRecords": to the last } or , on that line, and the last matching script
                // wins. For the line {"SessieRecords":[{"SES_GC_ID":5}]}; the match is
                // {"SessieRecords":[{"SES_GC_ID":5}]}.
                var p: Pattern = Pattern.compile("[{]\"SessieRecords\":(.*)[},]")
                Log.e("pwerkbonNaam", p.toString())
                for (script in scripts) {
                    val m: Matcher = p.matcher(script.data())
                    if (m.find()) {
                        werkbonNaam = m.group(0)!!
                    }
                }
                // "SES_GC_ID"
                var lastNotificationText = ""
                // Same greedy rule: in the example above this match starts at the inner
                // {"SES_GC_ID": and runs to the last }, giving {"SES_GC_ID":5}]}. The result is
                // used only for counting orders, not parsed as JSON.
                p = Pattern.compile("[{]\"SES_GC_ID\":(.*)[},]")
                Log.e("pwerkbon", p.toString())
                for (script in scripts) {
                    val m2: Matcher = p.matcher(script.data())
                    if (m2.find()) {
                        lastNotificationText = m2.group(0)!!
                    }
                }
                Log.e("lastNotificationText03", werkbonNaam)
                // When no script matched, werkbonNaam is empty and the JSONObject constructor
                // throws, so the job ends in the catch.
                val obj = JSONObject("" + werkbonNaam)
                // These records are what the two notify loops iterate over.
                val mijnWerkbonnenList: JSONArray = obj.getJSONArray("SessieRecords")
                Log.e("mijnWerkbonnenList", mijnWerkbonnenList.toString())

                // The id of the last notified record. The loops notify only records whose
                // SES_GC_ID is larger, and raise this value as they go.
                var preId: Int = Prefs.getPreId

                // Stores the raw match in the slot of the first set flag, checked in the order
                // admin01, admin09, admin03, admin04; admin09 maps to slot 02. With no flag set
                // nothing is stored.
                if (Prefs.admin01) Prefs.lastNotificationText01 =
                    lastNotificationText
                else if (Prefs.admin09) Prefs.lastNotificationText02 =
                    lastNotificationText
                else if (Prefs.admin03) Prefs.lastNotificationText03 =
                    lastNotificationText
                else if (Prefs.admin04) Prefs.lastNotificationText04 =
                    lastNotificationText

                // aantal werkbonnen
                val str = if (Prefs.admin01) Prefs.lastNotificationText01
                else if (Prefs.admin09) Prefs.lastNotificationText02
                else if (Prefs.admin03) Prefs.lastNotificationText03
                else if (Prefs.admin04) Prefs.lastNotificationText04
                else Prefs.lastNotificationText03

                // Counts occurrences of SES_GC_ID in the chosen slot, which is the text just
                // stored. With no flag set it counts whatever slot 03 held from earlier runs. A
                // match text holding three records, each with that key, gives a = 3.
                val pattern = Pattern.compile("SES_GC_ID")
                val matcher: Matcher = pattern.matcher(str)
                var a = 0
                while (matcher.find()) {
                    a++
                }
                println(a)

                // Takes the logged-in name from the first userMenu__name element. It is saved as
                // Prefs.getUserName and compared with Prefs.lastUserText below.
                val nameText: Element = result.getElementsByClass("userMenu__name").first()!!
                val userText = nameText.text()
                Log.e(
                    "CheckMessages--text",
                    "Welkom: $userText<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"
                )
                Prefs.getUserName = userText


                // 1 Werkbonnenlijst is leeg
                if (lastNotificationText == "" && lastNotificationText == "" && lastNotificationText == "" && lastNotificationText == "" && a == 0) {
                    // Reached when this page gave no SES_GC_ID match and the count a is 0. The job
                    // ends with stored counts unchanged.
                    Log.e("CheckWerkbonResult", "1 - U bent niet ingelogd: return logIn()")
                    finish(startTime)
                    return
                }

                // 2 Gebruiker is gelijk aan de laatst bekende gebruiker
                if (userText == Prefs.lastUserText) {
                    // Prefs.lastUserText is only read in this class. When it equals the current
                    // name, the job ends before any count is stored.
                    Log.e("CheckuserTask", "2 - U bent niet ingelogd: return logIn()")
                    finish(startTime)
                    return
                }

                // Check if the app is started for the first time
                val gewerkt = when {
                    // A first run means the slot's stored count is 0 and the version snapshot is
                    // still -1. For example, a fresh install with count 0 and firstLaunchmeldingen
                    // -1 gives true, and the current count becomes the baseline without a
                    // notification for orders already present.
                    Prefs.admin01
                        -> Prefs.getWerkbonnen01Account1 == 0 && savedVersionCode == -1
                    Prefs.admin09
                        -> Prefs.getWerkbonnen02Account1 == 0 && savedVersionCode == -1
                    Prefs.admin03
                        -> Prefs.getWerkbonnen03Account1 == 0 && savedVersionCode == -1
                    Prefs.admin04
                        -> Prefs.getWerkbonnen04Account1 == 0 && savedVersionCode == -1
                    else -> Prefs.getWerkbonnen03Account1 == 0 && savedVersionCode == -1
                }

                // 3 App is eerste keer gestart, Geef geen melding
                if (gewerkt) {
                    Log.e(
                        "1e Launcering",
                        "Stuur geen melding aantal werkbonnen = ${
                            when {
                                Prefs.admin01 -> Prefs.getWerkbonnen01Account1
                                Prefs.admin09 -> Prefs.getWerkbonnen02Account1
                                Prefs.admin03 -> Prefs.getWerkbonnen03Account1
                                Prefs.admin04 -> Prefs.getWerkbonnen04Account1
                                else -> Prefs.getWerkbonnen03Account1
                            }
                        } ;)"
                    )
                    when {
                        // Saves a as the baseline. The when has no else, so with no flag set
                        // nothing is saved.
                        Prefs.admin01 -> Prefs.getWerkbonnen01Account1 = a
                        Prefs.admin09 -> Prefs.getWerkbonnen02Account1 = a
                        Prefs.admin03 -> Prefs.getWerkbonnen03Account1 = a
                        Prefs.admin04 -> Prefs.getWerkbonnen04Account1 = a
                    }
                    Log.e(
                        "1 = Save werkbonnen",
                        "Aantal werkbonnen = ${
                            when {
                                Prefs.admin01 -> Prefs.getWerkbonnen01Account1
                                Prefs.admin09 -> Prefs.getWerkbonnen02Account1
                                Prefs.admin03 -> Prefs.getWerkbonnen03Account1
                                Prefs.admin04 -> Prefs.getWerkbonnen04Account1
                                else -> Prefs.getWerkbonnen03Account1
                            }
                        } ;)"
                    )

                    // Replaces -1 with currentVersionCode, so later instances, which read this
                    // value when created, skip the first-run branch.
                    if (Prefs.firstLaunchmeldingen == -1) Prefs.firstLaunchmeldingen =
                        currentVersionCode
                    finish(startTime)
                    return // If this is the case, don't notify
                }

                // 4 Minder werkbonnen dan opgeslagen
                val gen = when {
                    Prefs.admin01
                        -> Prefs.getWerkbonnen01Account1
                    Prefs.admin09
                        -> Prefs.getWerkbonnen02Account1
                    Prefs.admin03
                        -> Prefs.getWerkbonnen03Account1
                    Prefs.admin04
                        -> Prefs.getWerkbonnen04Account1
                    else -> Prefs.getWerkbonnen03Account1
                }
                // A drop in count saves the lower number and ends without notifying. For example,
                // a stored 5 and a page count of 3 save 3, so later increases are measured from 3.
                if (a < gen) {
                    Log.e(
                        "Aantalbonnen",
                        " Is kleiner, Stuur geen melding: ${
                            when {
                                Prefs.admin01 -> a
                                Prefs.admin09 -> a
                                Prefs.admin03 -> a
                                Prefs.admin04 -> a
                                else -> a
                            }
                        } ;)"
                    )
                    when {
                        Prefs.admin01 -> Prefs.getWerkbonnen01Account1 = a
                        Prefs.admin09 -> Prefs.getWerkbonnen02Account1 = a
                        Prefs.admin03 -> Prefs.getWerkbonnen03Account1 = a
                        Prefs.admin04 -> Prefs.getWerkbonnen04Account1 = a
                    }
                    Log.e(
                        "2 = Save werkbonnen",
                        "Aantal werkbonnen = ${
                            when {
                                Prefs.admin01 -> Prefs.getWerkbonnen01Account1
                                Prefs.admin09 -> Prefs.getWerkbonnen02Account1
                                Prefs.admin03 -> Prefs.getWerkbonnen03Account1
                                Prefs.admin04 -> Prefs.getWerkbonnen04Account1
                                else -> Prefs.getWerkbonnen03Account1
                            }
                        } ;)"
                    )
                    finish(startTime)
                    return
                }

                Log.e(
                    "Check aantal werkbonnen",
                    "onPostExecute aantal: ${
                        when {
                            Prefs.admin01 -> a
                            Prefs.admin09 -> a
                            Prefs.admin03 -> a
                            Prefs.admin04 -> a
                            else -> a
                        }
                    } ;)"
                )

                // Reads the same slot as gen. Nothing has written to it since, so it holds the
                // same stored count.
                val gen3 = when {
                    Prefs.admin01 -> Prefs.getWerkbonnen01Account1
                    Prefs.admin09 -> Prefs.getWerkbonnen02Account1
                    Prefs.admin03 -> Prefs.getWerkbonnen03Account1
                    Prefs.admin04 -> Prefs.getWerkbonnen04Account1
                    else -> Prefs.getWerkbonnen03Account1
                }
                // At this point a is not below the stored count, so verschil is a minus that
                // count; stored 5 and page 7 give 2. This is the number of new orders shown in the
                // notification titles.
                val verschil = abs(a - gen3)
                Log.e("Verschil =", verschil.toString())

                // b is true when a badge value is already set and there are no new orders, and the
                // badge is then left alone; for example, badge 2 with verschil 0 stays 2.
                // Otherwise the badge becomes verschil: badge 0 with verschil 2 gives 2, badge 4
                // with verschil 1 gives 1, and badge 0 with verschil 0 stays 0.
                val b = when {
                    Prefs.admin01 -> Prefs.getWerkbonnenHamburgerBadge01 > 0
                            && verschil == 0
                    Prefs.admin09 -> Prefs.getWerkbonnenHamburgerBadge02 > 0
                            && verschil == 0
                    Prefs.admin03 -> Prefs.getWerkbonnenHamburgerBadge03 > 0
                            && verschil == 0
                    Prefs.admin04 -> Prefs.getWerkbonnenHamburgerBadge04 > 0
                            && verschil == 0
                    else -> Prefs.getWerkbonnenHamburgerBadge03 > 0
                            && verschil == 0
                }
                if (b) {
                    Log.e(
                        "Verschil Badge =",
                        "Hoger niet saven ${
                            when {
                                Prefs.admin01 -> Prefs.getWerkbonnenHamburgerBadge01
                                Prefs.admin09 -> Prefs.getWerkbonnenHamburgerBadge02
                                Prefs.admin03 -> Prefs.getWerkbonnenHamburgerBadge03
                                Prefs.admin04 -> Prefs.getWerkbonnenHamburgerBadge04
                                else -> Prefs.getWerkbonnenHamburgerBadge03
                            }
                        }"
                    )
                } else {
                    Log.e("Verschil Badge =", "0 wel saven")
                    when {
                        Prefs.admin01 -> Prefs.getWerkbonnenHamburgerBadge01 = verschil
                        Prefs.admin09 -> Prefs.getWerkbonnenHamburgerBadge02 = verschil
                        Prefs.admin03 -> Prefs.getWerkbonnenHamburgerBadge03 = verschil
                        Prefs.admin04 -> Prefs.getWerkbonnenHamburgerBadge04 = verschil

                    }
                }


                // sent and equal are both computed before the else branch below saves a, so they
                // compare against the previous count. The user comparison in sent repeats the
                // earlier same-user check.
                val sent = when {
                    Prefs.admin01 -> a > Prefs.getWerkbonnen01Account1
                            && userText != Prefs.lastUserText
                    Prefs.admin09 -> a > Prefs.getWerkbonnen02Account1
                            && userText != Prefs.lastUserText
                    Prefs.admin03 -> a > Prefs.getWerkbonnen03Account1
                            && userText != Prefs.lastUserText
                    Prefs.admin04 -> a > Prefs.getWerkbonnen04Account1
                            && userText != Prefs.lastUserText
                    else -> a > Prefs.getWerkbonnen03Account1
                            && userText != Prefs.lastUserText
                }
                val equal = when {
                    Prefs.admin01 -> Prefs.getWerkbonnen01Account1 == a
                    Prefs.admin09 -> Prefs.getWerkbonnen02Account1 == a
                    Prefs.admin03 -> Prefs.getWerkbonnen03Account1 == a
                    Prefs.admin04 -> Prefs.getWerkbonnen04Account1 == a
                    else -> Prefs.getWerkbonnen04Account1 == a
                }
                // equal means the page count matches the stored one. Only when it differs is the
                // new count written and logged.
                if (equal) {
                    Log.e(
                        "Aantal is het zelfde",
                        "Stuur geen melding: ${
                            when {
                                Prefs.admin01 -> a
                                Prefs.admin09 -> a
                                Prefs.admin03 -> a
                                Prefs.admin04 -> a
                                else -> a
                            }
                        } ;)"
                    )
                } else {
                    when {
                        // Saves the new count into the selected slot, so the next run compares
                        // against it; with no flag set nothing is saved.
                        Prefs.admin01 -> Prefs.getWerkbonnen01Account1 = a
                        Prefs.admin09 -> Prefs.getWerkbonnen02Account1 = a
                        Prefs.admin03 -> Prefs.getWerkbonnen03Account1 = a
                        Prefs.admin04 -> Prefs.getWerkbonnen04Account1 = a
                    }

                    Log.e(
                        "Save aantal werkbonnen",
                        "Aantal werkbonnen : ${
                            when {
                                Prefs.admin01 -> a
                                Prefs.admin09 -> a
                                Prefs.admin03 -> a
                                Prefs.admin04 -> a
                                else -> a
                            }
                        } ;)"
                    )
                    val lst = Prefs.ntfLastStatus
                    Log.e(
                        "CheckNotificationsTask",
                        "onPostExecute"
                    )
                }

                // NOTIFICATION_JOB_NOW: no new work orders
                if (equal && id == NOTIFICATION_JOB_NOW) {
                    // Only admin03 gets a notification here. customNotif chooses the testNotifi
                    // call, which takes separate text fields, over werkBonnenNotifier, which takes
                    // one combined text.
                    if (Prefs.customNotif) {
                        if (Prefs.admin03) {
                            testNotifi(
                                this@WerkBonJobService,
                                createID(),
                                userText,
                                "Hé $userText! Info: ↓",
                                "Geen nieuwe werkbonnen gevonden",
                                "Ik heb hier ${progress()} seconden over moeten doen.",
                                "Pfff!",
                                "",
                                true
                            )
                        }
                    } else if (Prefs.admin03) {
                        werkBonnenNotifier(
                            this@WerkBonJobService,
                            createID(),
                            userText,
                            "Hé $userText! \nGeen nieuwe werkbonnen gevonden. \nIk heb hier ${progress()} seconden over moeten doen. \nPfff!",
                            true
                        )
                    }
                    Log.e(
                        "scheduleNotifications",
                        "NOTIFICATION_JOB_NOW"
                    )
                    Log.d(
                        "scheduleNotifications",
                        "NOTIFICATION_JOB_NOW finished"
                    )
                    // In the immediate case, a run with no new orders still ends through finish
                    // after the optional notification.
                    finish(startTime)
                    return
                }

                // NOTIFICATION_JOB_NOW: notify every work order newer than the last known one
                if (sent && id == NOTIFICATION_JOB_NOW) {
                    Log.e(
                        "CheckMessages--text",
                        "onPostExecute: $userText"
                    )

                    Log.e(
                        "doInBackground",
                        mijnWerkbonnenList.toString()
                    )
                    // Notifies each record whose SES_GC_ID is above the running preId and then
                    // raises preId to it, so list order matters. With preId 100 and ids 101, 103,
                    // 102, records 101 and 103 are notified and 102 is skipped because it is below
                    // 103.
                    for (i in 0 until mijnWerkbonnenList.length()) {
                        val item = mijnWerkbonnenList[i] as JSONObject
                        Log.e(
                            "obj",
                            item.toString()
                        )

                        // getInt throws when the key is missing or not numeric, and the catch then
                        // ends the job.
                        val curTestId = item.getInt("SES_GC_ID")
                        Log.e(
                            "curTestId",
                            curTestId.toString()
                        )
                        if (preId < curTestId) {
                            val customerNameSwhere = item.getString("WB_RELATIENAAM")
                            val taakRegel = item.getString("TAAKREGEL3")
                            val sessieln = item.getString("SES_GC_ID")
                            val docln = item.getString("DOC_GC_ID")
                            val datumWerkbon = item.getString("SES_DATUM")
                            val gcCode = item.getString("WB_GC_CODE")
                            val docGcOmschrijving = item.getString("DOC_GC_OMSCHRIJVING")
                            val adresPlaats = item.getString("ADRESS_PLAATS")
                            val straatNaam = item.getString("ADRES_STRAAT")
                            val huisNr = item.getString("ADRES_HUIS_NR")

                            Log.e("WB_RELATIENAAM", customerNameSwhere)
                            Log.e("TAAKREGEL3", taakRegel)
                            Log.e("SES_GC_ID", sessieln)
                            Log.e("DOC_GC_ID", docln)
                            Log.e("SES_DATUM", datumWerkbon)
                            Log.e("WB_GC_CODE", gcCode)
                            Log.e("DOC_GC_OMSCHRIJVING", docGcOmschrijving)
                            Log.e("ADRESS_PLAATS", adresPlaats)
                            Log.e("ADRES_STRAAT", straatNaam)
                            Log.e("ADRES_HUIS_NR", huisNr)
                            // The id is saved before the notification is built, so an exception
                            // while building or posting it still leaves this record marked as
                            // notified.
                            Prefs.getPreId = curTestId

                            if (Prefs.customNotif) {
                                var werkbonRegel = "*Taak: $taakRegel"
                                // A relation name equal to the text "null" marks a record without
                                // a customer. Only the TAAKREGEL3 task line is shown then, and the
                                // customer, description and address lines stay empty.
                                if (customerNameSwhere != "null") {
                                    werkbonRegel = "*Werkbon nr: $gcCode,"
                                }
                                val klantRegel = if (customerNameSwhere != "null") "*Klantnaam: $customerNameSwhere," else ""
                                val omschrijvingRegel = if (customerNameSwhere != "null") "*Omschrijving: $docGcOmschrijving" else ""
                                val adresRegel = if (customerNameSwhere != "null") "*Adress: $adresPlaats, $straatNaam $huisNr" else ""
                                if (Prefs.admin03) {
                                    // The title wording uses verschil, the total of new orders,
                                    // not this record's position. verschil 3 gives "(3) nieuwe
                                    // Werkbonnen" and 1 gives "(1) nieuwe Werkbon", and the same
                                    // count appears on every record's notification.
                                    testNotifi(
                                        this@WerkBonJobService,
                                        createID(),
                                        userText,
                                        "Er ${if (verschil > 1) "zijn " else "is "}op ${Prefs.dateTime.uppercase(
                                            Locale.getDefault()
                                        )} ${
                                            if (verschil > 1) "($verschil) nieuwe Werkbonnen geplaatst. Info: ↓" else "(1) nieuwe Werkbon geplaatst. Info: ↓"
                                        }",
                                        "$werkbonRegel ",
                                        "$klantRegel ",
                                        "$omschrijvingRegel ",
                                        "$adresRegel ",
                                        true
                                    )
                                }
                            } else {
                                // Without customNotif, all detail lines are joined into one string
                                // with newline separators, or just the task line when there is no
                                // customer.
                                val vrijAtrSchrijfRegel =
                                    if (customerNameSwhere != "null") {
                                        " \n*Werkbon nr: $gcCode." + " \n*Klantnaam: $customerNameSwhere." + " \n*Omschrijving: $docGcOmschrijving." + " \n*Adress: $adresPlaats, $straatNaam $huisNr."
                                    } else " \n*Taak: $taakRegel"

                                if (Prefs.admin03) {
                                    werkBonnenNotifier(
                                        this@WerkBonJobService,
                                        createID(),
                                        userText,
                                        "Er ${if (verschil > 1) "zijn " else "is "}op ${Prefs.dateTime.uppercase(
                                            Locale.getDefault()
                                        )}" + " ${
                                            if (verschil > 1) "($verschil) nieuwe Werkbonnen geplaatst. \n" +
                                                    "*Info: $vrijAtrSchrijfRegel" else "(1) nieuwe Werkbon geplaatst. \n" +
                                                    "*Info: $vrijAtrSchrijfRegel"
                                        }" + "!",
                                        true
                                    )
                                }
                            }
                            // Raises the local threshold used to compare the next record in this
                            // loop.
                            preId = curTestId
                        }
                    }

                    Log.e(
                        "Nieuwe werkbon is: ",
                        preId.toString()
                    )
                    print("Nieuwe werkbon is: $preId")
                    Log.e(
                        "doInBackground",
                        "werkBonnenNotifier Stuur melding: Aight biatch ;)"
                    )
                    Log.e(
                        "scheduleNotifications",
                        "NOTIFICATION_JOB_NOW"
                    )
                    Log.d(
                        "scheduleNotifications",
                        "NOTIFICATION_JOB_NOW finished"
                    )
                    // Ends the job after the loop, whether or not any record passed the id test.
                    finish(startTime)
                    Prefs.ntfLastStatus
                    return
                }

                // 7 = NOTIFICATION_PERIODIC_JOB: no new work orders
                if (equal && id == 7) {
                    Log.e(
                        "scheduleNotifications",
                        "NOTIFICATION_PERIODIC_JOB"
                    )
                    Log.d(
                        "scheduleNotifications",
                        "NOTIFICATION_PERIODIC_JOB finished"
                    )
                    // In the periodic case, a run with no new orders ends without any
                    // notification, unlike the immediate case for admin03.
                    finish(startTime)
                    return
                }

                // The remaining cases leave here without calling finish: sent is false, or the id
                // is neither NOTIFICATION_JOB_NOW nor 7, such as the -1 default from
                // doBackgroundWork. A count saved in the else branch above stays saved.
                if (!sent || id != 7) {
                    return
                }

                // 7 = NOTIFICATION_PERIODIC_JOB: notify every work order newer than the last known one
                Log.e(
                    "CheckMessages--text",
                    "onPostExecute: $userText"
                )

                Log.e(
                    "doInBackground",
                    mijnWerkbonnenList.toString()
                )
                // Same loop as the immediate branch: it follows the same ordering rule, saves each
                // id before notifying, and only admin03 gets notifications.
                for (i in 0 until mijnWerkbonnenList.length()) {
                    val item2 = mijnWerkbonnenList[i] as JSONObject
                    Log.e(
                        "obj",
                        item2.toString()
                    )

                    val curTestId2 = item2.getInt("SES_GC_ID")
                    Log.e(
                        "curTestId",
                        curTestId2.toString()
                    )
                    if (preId < curTestId2) {
                        val customerNameSwhere2 = item2.getString("WB_RELATIENAAM")
                        val taakRegel2 = item2.getString("TAAKREGEL3")
                        val sessieln2 = item2.getString("SES_GC_ID")
                        val docln2 = item2.getString("DOC_GC_ID")
                        val datumWerkbon2 = item2.getString("SES_DATUM")
                        val gcCode2 = item2.getString("WB_GC_CODE")
                        val docGcOmschrijving2 = item2.getString("DOC_GC_OMSCHRIJVING")
                        val adresPlaats2 = item2.getString("ADRESS_PLAATS")
                        val straatNaam2 = item2.getString("ADRES_STRAAT")
                        val huisNr2 = item2.getString("ADRES_HUIS_NR")

                        Log.e("WB_RELATIENAAM", customerNameSwhere2)
                        Log.e("TAAKREGEL3", taakRegel2)
                        Log.e("SES_GC_ID", sessieln2)
                        Log.e("DOC_GC_ID", docln2)
                        Log.e("SES_DATUM", datumWerkbon2)
                        Log.e("WB_GC_CODE", gcCode2)
                        Log.e("DOC_GC_OMSCHRIJVING", docGcOmschrijving2)
                        Log.e("ADRESS_PLAATS", adresPlaats2)
                        Log.e("ADRES_STRAAT", straatNaam2)
                        Log.e("ADRES_HUIS_NR", huisNr2)
                        // As in the immediate loop, the id is saved first, so a failure while
                        // notifying does not repeat this record on the next run.
                        Prefs.getPreId = curTestId2

                        if (Prefs.customNotif) {
                            var werkbonRegel2 = "*Taak: $taakRegel2"
                            if (customerNameSwhere2 != "null") {
                                werkbonRegel2 = "*Werkbon nr: $gcCode2,"
                            }
                            val klantRegel2 = if (customerNameSwhere2 != "null") "*Klantnaam: $customerNameSwhere2," else ""
                            val omschrijvingRegel2 = if (customerNameSwhere2 != "null") "*Omschrijving: $docGcOmschrijving2" else ""
                            val adresRegel2 = if (customerNameSwhere2 != "null") "*Adress: $adresPlaats2, $straatNaam2 $huisNr2" else ""
                            if (Prefs.admin03) {
                                testNotifi(
                                    this@WerkBonJobService,
                                    createID(),
                                    userText,
                                    "Er ${if (verschil > 1) "zijn " else "is "}op ${Prefs.dateTime.uppercase(
                                        Locale.getDefault()
                                    )} ${
                                        if (verschil > 1) "($verschil) nieuwe Werkbonnen geplaatst. Info: ↓" else "(1) nieuwe Werkbon geplaatst. Info: ↓"
                                    }",
                                    "$werkbonRegel2 ",
                                    "$klantRegel2 ",
                                    "$omschrijvingRegel2 ",
                                    "$adresRegel2 ",
                                    true
                                )
                            }
                        } else {
                            val vrijAtrSchrijfRegel2 =
                                if (customerNameSwhere2 != "null") {
                                    " \n*Werkbon nr: $gcCode2." + " \n*Klantnaam: $customerNameSwhere2." + " \n*Omschrijving: $docGcOmschrijving2." + " \n*Adress: $adresPlaats2, $straatNaam2 $huisNr2."
                                } else " \n*Taak: $taakRegel2"

                            if (Prefs.admin03) {
                                werkBonnenNotifier(
                                    this@WerkBonJobService,
                                    createID(),
                                    userText,
                                    "Er ${if (verschil > 1) "zijn " else "is "}op ${Prefs.dateTime.uppercase(
                                        Locale.getDefault()
                                    )} ${if (verschil > 1) "($verschil) nieuwe Werkbonnen geplaatst. \n" +
                                            "*Info: $vrijAtrSchrijfRegel2" else "(1) nieuwe Werkbon geplaatst. \n" +
                                            "*Info: $vrijAtrSchrijfRegel2"}!",
                                    true
                                )
                            }
                        }
                        // Raises the local threshold, so later records in the list must have a
                        // larger id to be notified.
                        preId = curTestId2
                    }
                }

                Log.e(
                    "Nieuwe werkbon is: ",
                    preId.toString()
                )
                print("Nieuwe werkbon is: $preId")
                Log.e(
                    "doInBackground",
                    "werkBonnenNotifier Stuur melding: Aight biatch ;)"
                )
                Log.e(
                    "scheduleNotifications",
                    "NOTIFICATION_PERIODIC_JOB"
                )
                Log.d(
                    "scheduleNotifications",
                    "NOTIFICATION_PERIODIC_JOB finished"
                )
                // Ends the periodic job after the loop, even when no record passed the id test.
                finish(startTime)
                Prefs.ntfLastStatus
                return
            } catch (e: Exception) {
                // Any exception from parsing, Prefs updates or notifying lands here, is recorded
                // with Crashlytics, and ends the job through finish. Prefs values written before
                // the failure stay written.
                FirebaseCrashlytics.getInstance().recordException(e)
                Prefs.ntfLastStatus
                Log.e(
                    "CheckNotificationsTask",
                    "onPostExecute: Failure"
                )
                finish(startTime)
            }
        }

        /**
         * Stores the first reported value in Prefs.getProgress, skipping null. finish and
         * onStopJob reset the value to 0.
         */
        override fun onProgressUpdate(vararg values: Int?) {
            Log.e(
                WerkBonJobService::class.java.simpleName,
                "Counter value: " + values[0]
            )

            val count = values[0]
            if (count != null) {
                Prefs.getProgress = count

            }
        }


    }

    companion object {
        private val TAG = WerkBonJobService::class.java.simpleName
        /**
         * Sent as the User-Agent on both requests in getNumber. The !! there requires this public
         * var to stay non-null.
         */
        var userAgent: String? =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.50 Mobile Safari/537.36"
        /**
         * In this class it is only written, to false, at the start of onPostExecute.
         */
        private var syncNotifications: Boolean? = false
    }

}
