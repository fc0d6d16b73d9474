/*
 * Configures a swipe-back gesture when invoked with a SwipeBackContract, setting its edge size,
 * sensitivity and scrim color, and turning off system bar transitions. When Prefs.gradientDrawable
 * is on, the scrim color is animated between the header color and a color generated from the URL
 * title; otherwise it is the header color.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Resources

import nl.fentaro.syntess.coloravatar.ColorGenerator
import nl.fentaro.syntess.prefs.Prefs

import ca.zalrivia.kau.swipe.SwipeBackContract

class KauSwipeConfig(private val colorGenerator: ColorGenerator) : Function1<SwipeBackContract, Unit> {

    override fun invoke(swipeBack: SwipeBackContract) {
        val dm = Resources.getSystem().displayMetrics
        val scaledDensity = dm.density
        // Converts 20 dp to pixels with the system density, so a density of 2.75 gives 55 px.
        val edge = (20 * scaledDensity).toInt()
        swipeBack.setEdgeSize(edge)
        swipeBack.setSensitivity(0.5f)
        swipeBack.setEdgeSizePercent(0.20f)

        if (Prefs.gradientDrawable) {
            // ArgbEvaluator blends the two colors channel by channel, from the header color to the
            // title's generated color.
            val colorAnimation = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    Prefs.headerColor,
                    colorGenerator.getColor(Prefs.getUrlTitle)
            )
            colorAnimation.duration = 100
            colorAnimation.reverse()
            // Each animation frame pushes the blended color to the scrim.
            colorAnimation.addUpdateListener { animator ->
                swipeBack.setScrimColor((animator.animatedValue as Int))
            }
            colorAnimation.start()
        } else {
            // Without a gradient the scrim stays at the single header color.
            swipeBack.setScrimColor(Prefs.headerColor)
        }
        swipeBack.setTransitionSystemBars(false)
    }
}
