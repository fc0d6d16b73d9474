/*
 * Styles an activity's window and animates its views from the colours, times and font stored in
 * Prefs. The hiding toolbar keeps its position in file-level variables. The scroll listener
 * changes them, and so do the three setters, so every list wired to a toolbar shares them. Several
 * helpers exist both as an extension and as a function taking the activity or view first; @JvmName
 * keeps the two apart on the JVM.
 */
package nl.fentaro.syntess.prefs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ca.zalrivia.kau.utils.darken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import nl.fentaro.syntess.syntessurl.DKCDocumentsFonts

/**
 * Whether it is night now: from Prefs.nightTheme until Prefs.dayTheme (times as hhmm, e.g. 1830 and
 * 630), across midnight when the night starts later than the day.
 */
fun isNightTime(context: Context? = null): Boolean {
	// The clock time as hhmm, so 18:45 gives 1845 and compares directly with the stored times.
	val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 100 + it.get(Calendar.MINUTE) }
	val night = Prefs.nightTheme
	val day = Prefs.dayTheme
	// With night 1830 and day 630, both 2300 and 0500 are night and 1200 is not. When night is not
	// later than day the plain range counts, so equal times are never night.
	return if (night > day) now >= night || now < day else now in night until day
}

/** The window of [activity] in the app's colours: status bar, navigation bar (Prefs.tintNavBar) and, when [window], the background. */
fun setFlashTheme(activity: Activity, window: Boolean) {
	activity.window.apply {
		statusBarColor = Prefs.headerColor.darken()
		// Without Prefs.tintNavBar the navigation bar keeps whatever colour it has.
		if (Prefs.tintNavBar) navigationBarColor = Prefs.headerColor
		if (window) setBackgroundDrawable(ColorDrawable(Prefs.bgColor))
	}
}

/** The navigation bar in the header colour, or black when it is not to be tinted (Prefs.tintNavBar). */
@JvmName("flashNavigationBarOf")
fun Activity.flashNavigationBar() {
	window.navigationBarColor = if (Prefs.tintNavBar) Prefs.headerColor else android.graphics.Color.BLACK
}

fun flashNavigationBar(activity: Activity) = activity.flashNavigationBar()

/** Shows the status bar, or hides it for a full screen. */
@Suppress("DEPRECATION")
fun showSystemBar(activity: Activity, show: Boolean) {
	if (show) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
	else activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/** Shows the screen of [activity] over the lock screen and turns the display on, as a message would. */
@Suppress("DEPRECATION")
fun showWindow(activity: Activity) {
	// setShowWhenLocked and setTurnScreenOn exist from API 27; older versions get the same effect
	// through the window flags.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
		activity.setShowWhenLocked(true)
		activity.setTurnScreenOn(true)
	} else activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
}

/**
 * Renamed on the JVM, because this extension and showWindow(activity) would otherwise both be the
 * static method showWindow(Activity).
 */
@JvmName("showWindowOf")
fun Activity.showWindow() = showWindow(this)

/** The title of [toolbar] in the font chosen in the settings, once it is downloaded. */
fun setToolbarFont(activity: Activity, toolbar: Toolbar) {
	val font = File(DKCDocumentsFonts, Prefs.appFonts)
	// Without the font file, the toolbar keeps its current typeface; a file that cannot be read as
	// a font leaves it the same way.
	if (!font.isFile) return
	val typeface = runCatching { Typeface.createFromFile(font) }.getOrNull() ?: return
	// children yields only direct children, so only TextViews placed straight inside the toolbar
	// get the font.
	toolbar.children.filterIsInstance<TextView>().forEach { it.typeface = typeface }
}

/** How far the bar of [recyclerViewToolbar] is pushed up, the list's scroll since the last turn, and the bar's elevation. */
private var verticalOffset = 0
/**
 * These are file-level, so every list wired up by recyclerViewToolbar reads and moves the same
 * offsets.
 */
private var scrollingOffset = 0
private var toolBarElivation = 14f

fun setVerticalOffset(offset: Int) { verticalOffset = offset }
fun setScrollingOffset(offset: Int) { scrollingOffset = offset }
fun setToolBarElivation(elevation: Float) { toolBarElivation = elevation }

/** Lets [toolbar] slide away while [recyclerView] scrolls down and come back when it scrolls up. */
fun recyclerViewToolbar(recyclerView: RecyclerView, toolbar: View) {
	// The elevation is read once here, so a later setToolBarElivation only affects toolbars wired
	// afterwards.
	toolbar.elevation = toolBarElivation
	recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			// A change of direction restarts the count, so scrollingOffset holds only the current
			// run: after +40, a dy of -5 gives -5, not 35.
			if ((dy > 0) != (scrollingOffset > 0)) scrollingOffset = 0
			scrollingOffset += dy
			// Clamped to the bar's height: for a 56 px bar at 50, a dy of 20 gives 56, fully
			// hidden, and scrolling up brings it back toward 0.
			verticalOffset = (verticalOffset + dy).coerceIn(0, toolbar.height)
			toolbar.translationY = -verticalOffset.toFloat()
		}

		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			if (newState != RecyclerView.SCROLL_STATE_IDLE) return
			// When the list stops, the bar snaps either way. It hides if the last run went down
			// and more than half of it is gone, so with a 56 px bar an offset of 30 hides it and
			// 20 shows it; otherwise it is shown again.
			val hide = scrollingOffset > 0 && verticalOffset > toolbar.height / 2
			verticalOffset = if (hide) toolbar.height else 0
			toolbar.animate().translationY(-verticalOffset.toFloat()).setDuration(200).start()
		}
	})
}

/** Opens or closes [view], unfolding its height. */
fun expandOrCollapseView(view: View, expand: Boolean) {
	if (expand) {
		// Measures at the parent's exact width with a free height, to learn the full height before
		// the view is shown.
		view.measure(View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
		val target = view.measuredHeight
		// Starting from 0 and VISIBLE, each animation step sets the height to that fraction of the
		// target, so a 300 px target at 0.5 gives 150.
		view.layoutParams.height = 0
		view.visibility = View.VISIBLE
		view.animate().setDuration(200).setUpdateListener {
			// At the end the height becomes WRAP_CONTENT, so later changes to the content still
			// resize the view.
			view.layoutParams.height = if (it.animatedFraction < 1f) (target * it.animatedFraction).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
			view.requestLayout()
		}.start()
	} else {
		// Closing has no animation; the view is gone at once.
		view.visibility = View.GONE
	}
}

/** Slides [view] up out of sight. */
fun SlideToAbove(activity: Activity, view: View) {
	view.animate().translationY(-view.height.toFloat()).setDuration(300).start()
}

/** Slides [view] back down into place. */
fun SlideToDown(activity: Activity, view: View) {
	view.animate().translationY(0f).setDuration(300).start()
}

/** Turns the field into a date field: a tap opens a calendar up to [maxDate], the date is written in [format]. */
fun EditText.transformIntoDatePicker(contextView: Context, format: String, maxDate: Date? = null) {
	// Not focusable, so no keyboard appears and a tap goes to the click listener.
	isFocusableInTouchMode = false
	isClickable = true
	isFocusable = false
	// One calendar serves every tap, so the dialog opens on the last picked date, or on today the
	// first time.
	val calendar = Calendar.getInstance()
	setOnClickListener {
		DatePickerDialog(contextView, { _, year, month, day ->
			calendar.set(year, month, day)
			// Calendar and the picker both count months from 0, so the values pass straight
			// through; the text uses the device locale, not Dutch.
			setText(SimpleDateFormat(format, Locale.getDefault()).format(calendar.time))
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
			maxDate?.let { datePicker.maxDate = it.time }
		}.show()
	}
}
