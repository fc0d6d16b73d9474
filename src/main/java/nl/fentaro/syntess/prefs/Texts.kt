/*
 * Builds the Dutch date and time texts the app shows, and capitalises names word by word. getDate
 * and getKerst also store what they produce in Prefs, so they must run before those stored values
 * are read.
 */
package nl.fentaro.syntess.prefs

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Language and country are both set, so day and month names come out in Dutch whatever the device
 * language is.
 */
private val dutch = Locale("nl", "NL")

/** Today as the app writes it, e.g. "maandag 5 augustus 2024"; kept in Prefs.dateTime. */
fun getDate(): String = SimpleDateFormat("EEEE d MMMM yyyy", dutch).format(Date()).also { Prefs.dateTime = it }

/** Notes in Prefs.dateKerst the day while it is the Christmas month (December), else clears it. */
fun getKerst() {
	val today = Calendar.getInstance()
	// MONTH counts from zero, so the check uses the constant and not 12; in any other month the
	// stored value becomes empty.
	Prefs.dateKerst = if (today.get(Calendar.MONTH) == Calendar.DECEMBER) SimpleDateFormat("d MMMM yyyy", dutch).format(today.time) else ""
}

/** [millis] as a time: "Vandaag 14:05", "Gisteren 14:05", or the date with the time. */
fun getSmsTodayYestFromMilli(context: Context, millis: Long): String {
	// The time follows the device's 12/24-hour setting, for example 14:05 against 2:05 with the
	// marker of the Dutch locale.
	val time = SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a", dutch).format(Date(millis))
	val then = Calendar.getInstance().apply { timeInMillis = millis }
	val day = Calendar.getInstance()
	fun sameDay() = then.get(Calendar.YEAR) == day.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
	if (sameDay()) return "Vandaag $time"
	// Yesterday is found by stepping the calendar back one day and comparing again; add() rolls
	// over the year, so on 1 January a time on 31 December still counts as yesterday.
	day.add(Calendar.DAY_OF_YEAR, -1)
	if (sameDay()) return "Gisteren $time"
	return SimpleDateFormat("dd-MM-yyyy", dutch).format(Date(millis)) + " " + time
}

/** Each word with a capital, the dots and underscores between them as spaces: "jan.de_vries" gives "Jan De Vries". */
fun captializeAllFirstLetter(context: Context, text: String): String =
	text.split('.', '_', ' ').filter { it.isNotEmpty() }.joinToString(" ") { captializeAllFirstLetterSmall(context, it) }

/** [text] with a capital first letter. */
fun captializeAllFirstLetterSmall(context: Context, text: String): String =
	text.replaceFirstChar { it.titlecase(context.resources.configuration.locales[0]) }
