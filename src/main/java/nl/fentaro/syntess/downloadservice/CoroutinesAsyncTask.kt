/*
 * Runs AsyncTask-style work on coroutines in GlobalScope. execute calls onPreExecute on Main,
 * doInBackground on Dispatchers.Default, then onPostExecute on Main unless the task was cancelled.
 * status moves from PENDING to RUNNING to FINISHED, so each instance runs once. cancel marks the
 * task, and publishProgress posts updates to Main while it is not cancelled.
 */
package nl.fentaro.syntess.downloadservice

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Abstract class for Asynchronous task implementation using coroutines */
abstract class CoroutinesAsyncTask<Params, Progress, Result> {

    // called on main thread
    open fun onPreExecute() {}

    /**
     * Runs off the main thread, and its return value goes to onPostExecute.
     */
    abstract fun doInBackground(vararg params: Params): Result

    // called on main thread after doInBackground completes (unless cancelled), or with null on cancel
    open fun onPostExecute(result: Result?) {}

    // called from publishProgress in doInBackground
    open fun onProgressUpdate(vararg values: Progress) {}

    open fun onCancelled(result: Result?) {}

    // set by the cancel method
    protected var isCancelled = false

    // task status
    var status: Constant.Status = Constant.Status.PENDING

    /**
     * Does not stop doInBackground, which keeps running unless it checks isCancelled itself. It
     * posts onPostExecute(null) right away, and the later real result is then dropped.
     */
    fun cancel(mayInterruptIfRunning: Boolean) {
        isCancelled = true
        status = Constant.Status.FINISHED
        GlobalScope.launch(Dispatchers.Main) {
            Log.d("Alpha", "after cancel " + status.name + "--" + isCancelled)
            onPostExecute(null)
        }
    }

    fun execute(vararg params: Params) {

        // A second execute on the same instance throws: RUNNING while in progress, FINISHED after
        // completion or cancel.
        when {
            status != Constant.Status.PENDING -> when (status) {
                Constant.Status.RUNNING -> throw IllegalStateException("Cannot execute task: the task is already running.")
                Constant.Status.FINISHED -> throw IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)")
                else -> {
                }
            }
        }

        // Set before launching, so another execute call throws even before the coroutine starts.
        status = Constant.Status.RUNNING

        GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()

            val result = withContext(Dispatchers.Default) { // Dispatchers.Default to run on background
                doInBackground(*params)
            }

            status = Constant.Status.FINISHED

            withContext(Dispatchers.Main) { // to run code in Main(UI) Thread

                // if cancelled, onPostExecute will not be called
                Log.d("Alpha", "after do in back " + status.name + "--" + isCancelled)
                if (!isCancelled) onPostExecute(result)
            }
        }
    }

    /**
     * It can be called from any thread. The isCancelled check happens when the posted block runs
     * on Main, so updates queued before a cancel are also skipped.
     */
    fun publishProgress(vararg progress: Progress) {
        GlobalScope.launch(Dispatchers.Main) {
            if (!isCancelled) {
                onProgressUpdate(*progress)
            }
        }
    }
}
