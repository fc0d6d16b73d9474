/*
 * Colour helpers on packed ARGB ints. Alpha changes go through withAlpha, which clamps to 0–255,
 * so adjustAlpha(2f) on alpha 200 gives 255. lighten and darken blend each RGB channel toward
 * white or black and keep the alpha.
 */
@file:JvmName("ColorUtils")

package ca.zalrivia.kau.utils

import android.graphics.Color
import kotlin.math.abs
import kotlin.math.roundToInt

/** This colour with its alpha set to [alpha] (0-255). */
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)

/** This colour with an alpha of at least [alpha]. */
fun Int.withMinAlpha(alpha: Int): Int = if (Color.alpha(this) >= alpha) this else withAlpha(alpha)

/** This colour with its alpha scaled by [factor]. */
fun Int.adjustAlpha(factor: Float): Int = withAlpha((Color.alpha(this) * factor).roundToInt())

/** This colour moved [factor] (0-1) of the way towards white; the alpha stays. */
fun Int.lighten(factor: Float): Int = blend(Color.WHITE, factor)

/** This colour moved [factor] (0-1) of the way towards black; the alpha stays. */
@JvmOverloads
fun Int.darken(factor: Float = 0.1f): Int = blend(Color.BLACK, factor)

private fun Int.blend(target: Int, factor: Float): Int {
    // The factor is clamped to 0–1 and the result rounded: red 200 halfway to white gives 200 + 55
    // × 0.5 = 227.5, so 228.
    fun mix(from: Int, to: Int) = (from + (to - from) * factor.coerceIn(0f, 1f)).roundToInt()
    return Color.argb(Color.alpha(this), mix(Color.red(this), Color.red(target)),
        mix(Color.green(this), Color.green(target)), mix(Color.blue(this), Color.blue(target)))
}

/** Whether this colour can be told apart on [other]: opaque enough and one channel differs clearly. */
fun Int.isColorVisibleOn(other: Int): Boolean = Color.alpha(this) >= 50 &&
    (abs(Color.red(this) - Color.red(other)) >= 25 || abs(Color.green(this) - Color.green(other)) >= 25 ||
        abs(Color.blue(this) - Color.blue(other)) >= 25)
