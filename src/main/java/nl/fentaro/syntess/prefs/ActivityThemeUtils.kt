/*
 * Collects the views and toolbar an activity wants recolored, then paints them using one of three
 * appliers. daynighttheme uses a fixed black and gray palette, and theme uses the colors stored in
 * Prefs. gradientDrawabletheme runs a one-second color animation and rebuilds gradient backgrounds
 * on every frame. Views and settings must be registered before an applier is called, because each
 * applier only walks the lists as they stand at that moment.
 */
package nl.fentaro.syntess.prefs

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.transition.Fade
import android.transition.Transition
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.theme.DARK_THEME_BACK

import ca.zalrivia.kau.utils.withAlpha

class ActivityThemeUtils {

	/**
	 * When true, every applier also replaces the window's background drawable.
	 */
	var themeWindow                     = true
	/**
	 * Read only by gradientDrawabletheme; when true, each frame also installs a gradient window
	 * background through backGroundColor.
	 */
	var themeLoginWindow                = false
	/**
	 * Stays null until fadeDuration is called, and must be set before gradientDrawabletheme runs
	 * with themeLoginWindow on, or the !! throws.
	 */
	private var fadeDuration            : Long? = null

	/** The callers' form of the two settings above. */
	@JvmName("themeWindow")
	fun setThemeWindow(themeWindow: Boolean) { this.themeWindow = themeWindow }
	@JvmName("themeLoginWindow")
	fun setThemeLoginWindow(themeLoginWindow: Boolean) { this.themeLoginWindow = themeLoginWindow }
	private var toolbar                 : Toolbar? = null
	/**
	 * Only the two flat appliers and the gradient applier read these lists, and nothing removes
	 * entries, so views stay referenced for this object's life.
	 */
	private val texts                   = mutableListOf<TextView>()
	private val backgrounds             = mutableListOf<View>()
	/**
	 * Painted only by gradientDrawabletheme; the flat appliers leave these views as they are.
	 */
	private val backgrounds2            = mutableListOf<View>()
	private val headers                 = mutableListOf<View>()

	/**
	 * Appends without checking, so a view added twice is painted twice.
	 */
	fun background(vararg views: View) {
		backgrounds.addAll(views)
	}

	fun header(vararg views: View) {
		headers.addAll(views)
	}

	fun background2(vararg views: View) {
		backgrounds2.addAll(views)
	}

	fun text(vararg views: TextView) {
		texts.addAll(views)
	}

	fun fadeDuration(l: Long) {
		fadeDuration = l
	}

	fun toolbar(toolbar : Toolbar) {
		this.toolbar = toolbar
	}

	/**
	 * Ignores the Prefs colors, reading only tintNavBar.
	 */
	fun daynighttheme(activity: Activity) {

		activity.window.apply {
			statusBarColor = Color.BLACK
			if(Prefs.tintNavBar) navigationBarColor = Color.BLACK
			if(themeWindow) setBackgroundDrawable(ColorDrawable(Color.BLACK))
		}
		toolbar?.apply {
			setBackgroundColor(Color.BLACK)
			setTitleTextColor(Color.WHITE)
			overflowIcon?.setTint(Color.WHITE)
		}
		texts.forEach {
			it.setTextColor(Color.GRAY)
		}
		headers.forEach {
			it.setBackgroundColor(Color.BLACK)
		}
		backgrounds.forEach {
			it.setBackgroundColor(DARK_THEME_BACK)
		}
	}

	fun theme(activity: Activity) {
		val primary = Prefs.headerColor

		activity.window.apply {
			statusBarColor = primary
			if(Prefs.tintNavBar) navigationBarColor = primary
			if(themeWindow) setBackgroundDrawable(ColorDrawable(Prefs.bgColor))
		}

		toolbar?.apply {
			setBackgroundColor(primary)
			setTitleTextColor(Color.WHITE)
		}
		texts.forEach {
			it.setTextColor(Prefs.textColor)
		}
		headers.forEach {
			it.setBackgroundColor(Prefs.headerColor)
		}
		backgrounds.forEach {
			it.setBackgroundColor(Prefs.bgColor)
		}
	}

	/**
	 * A member extension, so it can only be called within this class. It sets a fade return
	 * transition of l ms and shows the gradient behind transparent system bars. The bar colors
	 * only take effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
	 */
	fun Activity.backGroundColor(l : Long, gradientDrawable: GradientDrawable, window : Window) {
		val fadeTransition: Transition = Fade()
		fadeTransition.duration = l
		window.apply {
			returnTransition = fadeTransition
			addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			statusBarColor = ContextCompat.getColor(this@backGroundColor, android.R.color.transparent)
			navigationBarColor = ContextCompat.getColor(this@backGroundColor, android.R.color.transparent)
			setBackgroundDrawable(gradientDrawable)
		}
	}

	fun gradientDrawabletheme(activity: Activity) {
		// Throws if ColorGenerator.MATERIAL is null.
		val colorFrom   = ColorGenerator.MATERIAL!!.getColor(Prefs.getUrlTitle)
		var colorTo     = Prefs.accentColor

		// Start from the toolbar's current color when it has a plain one
		toolbar?.apply {
			val colorDrawable = background
			// A gradient left by an earlier run is not a ColorDrawable, so a repeated call starts
			// again from the accent color.
			if (colorDrawable is ColorDrawable) {
				colorTo = colorDrawable.color
			}
		}

		// Animates from colorTo at the start to colorFrom at the end, blending the ARGB channels.
		val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorTo, colorFrom)
		colorAnimator.apply {
			duration = 1000L
			// Runs on every frame and allocates new drawables each time.
			addUpdateListener { animator ->

				if(themeLoginWindow) {
					activity.backGroundColor(fadeDuration!!, GradientDrawable(
							Orientation.TOP_BOTTOM,
							intArrayOf(
									Prefs.headerColor.withAlpha(225),
									(animator.animatedValue as Int).withAlpha(225))),
							activity.window)
				}
				toolbar?.apply {
					setTitleTextColor(Color.WHITE)
					overflowIcon?.setTint(Color.WHITE)
					background = GradientDrawable(
							Orientation.BOTTOM_TOP,
							intArrayOf(
									Prefs.headerColor,
									animator.animatedValue as Int))
				}

				// If themeWindow is also on, the flat bgColor replaces the login gradient set
				// earlier in the same frame.
				activity.window.apply {
					statusBarColor = animator.animatedValue as Int
					if(Prefs.tintNavBar) navigationBarColor = animator.animatedValue as Int
					if(themeWindow) {
						setBackgroundDrawable(ColorDrawable(Prefs.bgColor))
					}
				}
				// These are top-to-bottom and use withAlpha(225). backgrounds2 and headers copy
				// the toolbar's opaque bottom-to-top gradient instead.
				backgrounds.forEach {
					it.background = GradientDrawable(
							Orientation.TOP_BOTTOM,
							intArrayOf(
									Prefs.headerColor.withAlpha(225),
									(animator.animatedValue as Int).withAlpha(225)))
				}
				backgrounds2.forEach {
					it.background = GradientDrawable(
							Orientation.BOTTOM_TOP,
							intArrayOf(
									Prefs.headerColor,
									animator.animatedValue as Int))
				}
				headers.forEach {
					it.background = GradientDrawable(
							Orientation.BOTTOM_TOP,
							intArrayOf(
									Prefs.headerColor,
									animator.animatedValue as Int))
				}
			}
		}
		// Returns at once, and the listener repaints asynchronously.
		colorAnimator.start()
	}
}
