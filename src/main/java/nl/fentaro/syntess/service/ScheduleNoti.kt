/*
 * Wraps JobScheduler for two job services: the fetch functions queue a one-off run on any network
 * with a 2000 ms override deadline, and the schedule functions replace a persisted periodic job.
 * Each job has its own fixed id, so scheduling again under that id replaces the earlier job
 * instead of adding another. Every function returns whether JobScheduler accepted the job and logs
 * when it did not.
 */
package nl.fentaro.syntess.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.util.Log
import nl.fentaro.syntess.servicejob.VersieJobService
import nl.fentaro.syntess.servicejob.WerkBonJobService

/**
 * Ids are distinct per job; if an immediate and a periodic job shared an id, scheduling one would
 * replace the other.
 */
const val NOTIFICATION_JOB_NOW = 6
const val NOTIFICATION_PERIODIC_JOB = 7
const val VERSION_JOB_NOW = 9
const val VERSION_PERIODIC_JOB = 8

fun Context.fetchNotifications(): Boolean {
    val mTimer = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    val mServiceComponent = ComponentName(this, WerkBonJobService::class.java)
    val taskBuilder = JobInfo.Builder(NOTIFICATION_JOB_NOW, mServiceComponent)
            .setMinimumLatency(0)
    taskBuilder.setExtras(NOTIFICATION_JOB_NOW)
            .setOverrideDeadline(2000)
    // schedule returns RESULT_SUCCESS (1) on acceptance and RESULT_FAILURE (0) otherwise; the run
    // block after || only runs in the failure case, logging and yielding false.
    return mTimer.schedule(taskBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()) > 0
            || kotlin.run {
            Log.e(WerkBonJobService::class.java.simpleName, "instant scheduler failed")
            false
        }
}

fun Context.fetchVersion(): Boolean {
    val mTimer = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    val mServiceComponent = ComponentName(this, VersieJobService::class.java)
    val taskBuilder = JobInfo.Builder(VERSION_JOB_NOW, mServiceComponent)
            .setMinimumLatency(0)
    taskBuilder.setExtras(VERSION_JOB_NOW)
            .setOverrideDeadline(2000)
    return mTimer.schedule(taskBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()) > 0
            || kotlin.run {
            Log.e(VersieJobService::class.java.simpleName, "instant scheduler failed")
            false
        }
}


fun Context.scheduleNotifications(minutes: Long): Boolean {
    val mTimer = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    // The existing periodic job is cancelled first, so a negative interval leaves none scheduled
    // and returns true.
    mTimer.cancel(NOTIFICATION_PERIODIC_JOB)
    if (minutes >= 0L) {
        val mServiceComponent = ComponentName(this, WerkBonJobService::class.java)
        val builder = JobInfo.Builder(NOTIFICATION_PERIODIC_JOB, mServiceComponent)
                .setPeriodic(60000.times(minutes))
        builder.setExtras(NOTIFICATION_PERIODIC_JOB)
                .setPersisted(true)
        return mTimer.schedule(builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()) > 0
                || kotlin.run {
                Log.e(WerkBonJobService::class.java.simpleName, "scheduler failed")
                false
            }
    }else
    return true
}


/**
 * When disabled (the stop alarm), this cancels the periodic version job and returns false; the
 * enabled path cancels and rebuilds it.
 */
fun Context.scheduleVersion(minutes: Long, notificationAZURE: Boolean): Boolean {
    if (!notificationAZURE)
    {
        Log.e("Versie notifications:", "scheduleVersion Uitgeschakeld")
        (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(VERSION_PERIODIC_JOB)
        return false
    }else {
        val mTimer = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        mTimer.cancel(VERSION_PERIODIC_JOB)

        // With notifications enabled but a negative interval, the job stays cancelled and control
        // falls through to return true.
        if (minutes >= 0L) {
            val mServiceComponent = ComponentName(this, VersieJobService::class.java)
            val builder = JobInfo.Builder(VERSION_PERIODIC_JOB, mServiceComponent)
                    .setPeriodic(60000.times(minutes))
            builder.setExtras(VERSION_PERIODIC_JOB)
                    .setPersisted(true)
            return mTimer.schedule(builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()) > 0
                    || kotlin.run {
                    Log.e(VersieJobService::class.java.simpleName, "scheduler failed")
                    false
                }
        }
    }
    return true
}
