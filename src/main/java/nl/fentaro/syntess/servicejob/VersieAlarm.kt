/*
 * Sets a one-shot alarm for the coming Sunday at a given time, and when that alarm's broadcast
 * arrives, passes its stored time and flag to scheduleVersion and logs the start time. The
 * constructor with arguments only registers the alarm; the system later builds the receiver
 * through the no-argument constructor and calls onReceive.
 */
package nl.fentaro.syntess.servicejob

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Toast
import java.util.Calendar
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.service.scheduleVersion

class VersieAlarm : BroadcastReceiver {
    constructor() : super()

    /**
     * On a Wednesday (DAY_OF_WEEK 4) the loop adds four days to reach Sunday (1); on a Sunday
     * whose time has already passed, AlarmManager fires at once.
     */
    constructor(context: Context, hour: Int, minute: Int, hourOfDay: Long) : super() {
        val calendar = Calendar.getInstance()
        // Move forward to the next Sunday (or stay on today if it is Sunday)
        val dayOfTheWeek = Calendar.SUNDAY
        while (calendar.get(Calendar.DAY_OF_WEEK) != dayOfTheWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        val intent = Intent(context, VersieAlarm::class.java)
        intent.putExtra("time", hourOfDay)
        intent.putExtra("startTime", "$hour:0$minute")
        intent.putExtra("true", true)

        // A fixed request code with FLAG_UPDATE_CURRENT makes each new schedule replace the
        // previous alarm and its extras; Android 12 and later require a mutability flag.
        val i = 1234567
        val mutableFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = PendingIntent.getBroadcast(context, i, intent, mutableFlag)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        val hourOfDay = intent.getLongExtra("time", 0)
        val startTime = intent.getStringExtra("startTime")
        // Missing extras fall back to time 0 and flag true.
        val bool = intent.getBooleanExtra("true", true)

        scheduleVersion(context, hourOfDay, bool)

        if (Prefs.getUser == "jan.devries") {
            Toast.makeText(
                context,
                "Er wordt vanaf $startTime uur gezocht naar een nieuwe Syntes Versie... Even geduld...^Oude versie: ${Prefs.getOudeVersie}^",
                Toast.LENGTH_SHORT
            ).show()
        }

        Log.e("App VersieAlarm:", "VersieAlarm is om $startTime uur geactiveerd!!!")
    }
}
