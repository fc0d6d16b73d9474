/*
 * Schedules a wake-up alarm for the next Sunday at a given hour and minute, and reacts to it when
 * it fires. The parameterised constructor only sets the alarm, pointing it back at this receiver
 * with the time, a display string and a flag as extras. onReceive reads them back and passes them
 * to scheduleVersion, showing a toast only for one user name.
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

class VersieStopAlarm : BroadcastReceiver {

    /**
     * Android uses the no-argument constructor to instantiate the receiver when a broadcast
     * arrives.
     */
    constructor() {
        // default constructor needs to be defined!
    }


    constructor(context: Context, hour: Int, minut: Int, time: Long) {
        val nextStartCalendar: Calendar = Calendar.getInstance()
        // Moves forward to the next Sunday; when today is Sunday it stays on today, unless the
        // set time has already passed.
        while (nextStartCalendar[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
            nextStartCalendar.add(Calendar.DATE, 1)
        }
        /*******************************************************************************************
         * Set day and time!
         ******************************************************************************************/
        nextStartCalendar[Calendar.HOUR_OF_DAY] = hour
        nextStartCalendar[Calendar.MINUTE] = minut
        nextStartCalendar[Calendar.SECOND] = 0
        nextStartCalendar[Calendar.MILLISECOND] = 0
        // A Sunday whose set time is now or already past moves a week on: on Sunday at 10:00 with
        // hour 9, the alarm goes to the following Sunday.
        if (nextStartCalendar.timeInMillis <= System.currentTimeMillis()) {
            nextStartCalendar.add(Calendar.DATE, 7)
        }
        val calendarSchedule: Calendar = nextStartCalendar
        val versieStopIntent = Intent(context, VersieStopAlarm::class.java)
        /*Timestamp*/
        versieStopIntent.putExtra("time", time)
        // Builds the hour, a colon, a literal 0, then the minute, so hour 7 and minute 5 give
        // 7:05.
        versieStopIntent.putExtra("stopTime", "$hour" + ":0" + "$minut")
        /*******************************************************************************************
         * For the notifier
         ******************************************************************************************/
        versieStopIntent.putExtra("false", false)

        // A fixed request code with FLAG_UPDATE_CURRENT reuses the same PendingIntent, and setting
        // an alarm with it replaces any earlier one, so only one such alarm exists; FLAG_IMMUTABLE
        // is added from Android 12 on, where a mutability flag is required.
        val versiePendingIntent = PendingIntent.getBroadcast(
                context,
                /*Alway the same 12345678 for intent request code*/
                12345678,
                versieStopIntent,
                /*Flag for updating the existing schedule*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
        )
        val versieStopAlarm = context.getSystemService( Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device when it fires; set is not exact, so
        // the system may deliver it somewhat later.
        versieStopAlarm[AlarmManager.RTC_WAKEUP, calendarSchedule.timeInMillis] = versiePendingIntent
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to -1 for the time and false for the flag, and stopTime is null
        // when absent.
        val time = intent.getLongExtra("time", -1)
        val stopTime = intent.getStringExtra("stopTime")
        val notify = intent.getBooleanExtra("false", false)
        scheduleVersion(context, time, notify)
        // The toast appears only when the stored user equals demo.user; every other user gets only
        // the log line.
        if (Prefs.getUser == "demo.user"){
             Toast.makeText(context, "Syntes Versie service is op $stopTime uur gestopt!... ^Nieuwe Versie: "+ Prefs.getVERSIE +"^", Toast.LENGTH_SHORT).show()
        }
        Log.e("App VersieStopAlarm:", "VersieStopAlarm is om $stopTime uur Uitgeschakeld!!!")
    }
}
