/*
 * Sends messages to Android's Log under one tag, gated by a swappable priority filter held in
 * shouldLog.
 */
package logging

import android.util.Log

internal abstract class BaseLogger(
    private val tag: String,
    private var shouldLog: (Int) -> Boolean
) {

    var logFilter: (Int) -> Boolean
        get() = shouldLog
        set(logFilter) {
            shouldLog = logFilter
        }

    open fun log(priority: Int, message: String?, throwable: Throwable?) {
        if (!shouldLog(priority)) return
        val logMsg = message ?: "null"
        // A throwable forces error level, whatever priority was asked for.
        if (null != throwable) Log.e(tag, logMsg, throwable)
        else Log.println(priority, tag, logMsg)
    }
}
