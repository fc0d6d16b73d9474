/*
 * Launches the manifest's launcher activity under Robolectric on a 360 by 640 dp screen. It then
 * advances the main looper in 100 ms steps, redrawing the decor view into one bitmap after each
 * step, writes the last frame as a PNG and prints every shown text or hint. The bitmap takes its
 * size from the decor view after setup, so the drawing loop must come after setup. The reflected
 * drawing time is refreshed before each draw so that running animations see the clock move.
 */
package nl.fentaro.syntess

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * Starts the app as a launcher would: the Application, then the manifest's launcher activity through
 * its lifecycle; saves the screen after the splash as target/start.png and prints its visible texts.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage gives the intent for the manifest's launcher activity; the !!
        // fails the test at once when there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start, resume and visible, so the decor view
        // is laid out and has a non-zero size for the bitmap below.
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // After the two-second splash the form comes in with animations: the frames are drawn as a device draws them.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
        val drawingTime = attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
        // 40 steps of 100 ms make four seconds of looper time, which covers the two-second splash
        // and the form's animations after it.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Animations read the drawing time from the attach info, so it is set to the current
            // uptime after each idle step.
            drawingTime.setLong(attachInfo, SystemClock.uptimeMillis())
            // eraseColor(0) clears to transparent, so each frame starts empty and the saved image
            // holds only the last draw.
            root.draw(Canvas(bitmap.apply { eraseColor(0) }))
        }
        // The relative path is resolved against the test's working directory.
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${app.javaClass.name}, then ${screen.name}; screen saved to ${png.absolutePath}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown) return
        if (view is TextView && (view.text.isNotBlank() || view.hint?.isNotBlank() == true)) {
            // Text wins over hint; an empty field with the hint "Naam" prints "[Naam]".
            println(if (view.text.isNotBlank()) view.text else "[${view.hint}]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
