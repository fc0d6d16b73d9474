/*
 * Makes the app's backgrounds from the colours in Prefs. rounded makes the rounded shapes, button
 * makes the pressed-state buttons, and there are also ripple cards and a background taken from a
 * file or a colour. Radii are given in dp and turned into pixels with the system display density.
 * Every call builds a new drawable, so a changed Prefs colour shows on the next call.
 */
package nl.fentaro.syntess.prefs

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.widget.EditText
import ca.zalrivia.kau.utils.darken
import ca.zalrivia.kau.utils.lighten
import ca.zalrivia.kau.utils.withAlpha
import java.io.File

/**
 * Uses the system display metrics, so no Context is needed. For example, 15 dp at density 2.75
 * gives 41.25 px.
 */
private fun dp(value: Float) = value * Resources.getSystem().displayMetrics.density

/** A [color] shape with [radius] dp corners; only the top ones when [topOnly]. */
private fun rounded(color: Int, radius: Float = 15f, topOnly: Boolean = false) = GradientDrawable().apply {
	setColor(color)
	val r = dp(radius)
	// cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left. topOnly
	// fills only the first four values, so the bottom corners stay square.
	if (topOnly) cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f) else cornerRadius = r
}

/** The background of dialogs, menus and cards: the app's background with round corners. */
fun getDrawableWithRadius(context: Context): Drawable = rounded(Prefs.bgColor)

@JvmName("getDrawableWithRadiusOf")
fun Context.getDrawableWithRadius(): Drawable = getDrawableWithRadius(this)

/** The background of bottom sheets: round corners at the top. */
fun getDrawableWithRadius2(context: Context): Drawable = rounded(Prefs.bgColor, topOnly = true)

/** A bar in the header colour with round corners. */
fun getDrawableToolbarWithRadius1(context: Context): Drawable = rounded(Prefs.headerColor)

/** The bar at the top of a bottom sheet: the header colour, round at the top. */
fun getDrawableToolbarWithRadius2(context: Context): Drawable = rounded(Prefs.headerColor, topOnly = true)

/** A card, a little lighter than the background. */
fun getDrawableCardWithRadius(context: Context): Drawable = rounded(Prefs.bgColor.lighten(0.1f), 10f)

/** An input field: the background with a border in the header colour. */
fun getDrawableEditTextWithRadius(): Drawable = rounded(Prefs.bgColor, 10f).apply { setStroke(dp(1f).toInt(), Prefs.headerColor) }

private fun button(normal: Int, pressed: Int) = StateListDrawable().apply {
	// States are matched in the order they are added. The pressed state must come first, because
	// the empty set matches every state.
	addState(intArrayOf(android.R.attr.state_pressed), rounded(pressed))
	addState(intArrayOf(), rounded(normal))
}

/** A button in the header colour that turns to the accent colour while pressed. */
fun getDrawableWithRadiusButtonColorChange(context: Context): Drawable = button(Prefs.headerColor, Prefs.accentColor)

/** A button that cannot be used: gray, darker while pressed. */
fun getDrawableWithRadiusButtonColorChangeGray(context: Context): Drawable = button(Color.GRAY, Color.GRAY.darken(0.2f))

/** The overflow menu in [color]; a gradient from the header colour when [gradient]. */
fun getDrawableOverflowMenuWithRadius3(context: Context, color: Int, gradient: Boolean): Drawable =
	if (gradient) GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Prefs.headerColor, color)).apply { cornerRadius = dp(15f) }
	else rounded(color)

/** A card on the background with a thin border and a ripple in [color]. */
fun createSimpleRippleCardDrawable(context: Context, color: Int): Drawable =
	RippleDrawable(ColorStateList.valueOf(color.withAlpha(80)), rounded(Prefs.bgColor).apply { setStroke(dp(1f).toInt(), color.withAlpha(60)) }, null)

/** A card filled with [color], lightly, and a ripple in it: a full one. */
fun createSimpleRippleVolCardDrawable(context: Context, color: Int): Drawable =
	RippleDrawable(ColorStateList.valueOf(color.withAlpha(80)), rounded(color.withAlpha(40)), null)

/** The picture chosen as background (Prefs.customBackGround) behind [view]; [color] while there is none. */
fun customBackGroundImage(view: View, context: Context, color: Int) {
	// An empty or missing path, or a directory, gives no file. decodeFile returns null for data it
	// cannot decode, so both cases fall back to the plain colour.
	val bitmap = File(Prefs.customBackGround).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }
	view.background = if (bitmap != null) BitmapDrawable(context.resources, bitmap) else ColorDrawable(color)
}

/** The text cursor of [editText] in [color]. */
fun setCursorDrawableColor(editText: EditText, color: Int) {
	// textCursorDrawable exists from API 29 on. On older versions the cursor keeps its theme
	// colour.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) editText.textCursorDrawable?.setTint(color)
}
