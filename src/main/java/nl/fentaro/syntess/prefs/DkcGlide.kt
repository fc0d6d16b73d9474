package nl.fentaro.syntess.prefs

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** The app's Glide transformations. */
object DkcGlide {
	/** Pictures cut to a circle (profile pictures). */
	val circleCrop: Transformation<Bitmap> = CircleCrop()
}
