/*
 * Glide bitmap transformation that shrinks the source to 70% of its size, draws it into a pooled
 * bitmap under a translucent white overlay, and blurs that bitmap in place with RenderScript.
 * transform takes the target from the pool and hands it to blurBitmap, which composites and calls
 * blur for the RenderScript pass. The disk cache key is a fixed string.
 */
package nl.fentaro.syntess.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class BlurTransformation(private val context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outputWidth: Int, outputHeight: Int): Bitmap? {
        // Both target sides are 70% of the source, truncated. For example, 1000x600 becomes
        // 700x420.
        val height: Int = (toTransform.getHeight() * 0.70f).toInt()
        val width: Int = (toTransform.getWidth() * 0.70f).toInt()

        val bitmap: Bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // obtain wraps the result so it goes back to the pool. It yields null only for a null
        // bitmap, which blurBitmap never returns.
        val result: BitmapResource? = BitmapResource.obtain(
            blurBitmap(context, toTransform, bitmap,  Color.argb(90, 255, 255, 255)),
            pool
        )
        return if (result == null) {
            null
        } else result.get()
    }

    // Blurring function wrapper
    @Synchronized
    fun blurBitmap(
        context: Context,
        prevBitmap: Bitmap?,
        targetBitmap: Bitmap,
        overlay: Int
    ): Bitmap {
        // With no source, the pooled bitmap is returned unblurred.
        if (prevBitmap == null) return targetBitmap
        // Create canvas
        val canvas = Canvas(targetBitmap)
        // Scale blur image
        canvas.scale(0.7f, 0.7f)
        // Together with the 0.7 canvas scale, drawing at the origin maps the whole source onto the
        // 70% target. Bitmap filtering smooths the downscale.
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(prevBitmap, 0f, 0f, paint)

        // Draw overlay
        canvas.drawColor(overlay)
        // If RenderScript throws, the unblurred composite is kept, so the transform still returns
        // an image.
        var bitmap = targetBitmap
        try {
            // Blur the merged bitmap
            bitmap = blur(context, bitmap)
        } catch (e: RSRuntimeException) {
            e.printStackTrace()
        }
        return bitmap
    }

    // Internal blur function
    private fun blur(context: Context, image: Bitmap): Bitmap {
        // The handles start null so the finally block destroys only what was created before a
        // failure.
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs!!.messageHandler = RenderScript.RSMessageHandler()
            input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, 1)
            // The output allocation copies the input's type, so it has the same size and pixel
            // element.
            output = Allocation.createTyped(rs, input.getType())
            // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setInput(input)
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, so this is its strongest blur.
            blur.setRadius(BLUR_RADIUS)
            blur.forEach(output)
            // The blurred pixels are written back into the passed bitmap, so the method mutates
            // and returns its argument.
            output.copyTo(image)
        } finally {
            rs?.destroy()
            input?.destroy()
            output?.destroy()
            blur?.destroy()
        }
        return image
    }

    /**
     * The key is constant, so every instance shares cache entries. A change to the overlay, scale
     * or radius leaves old cached results matching.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ("blur transformation").toByteArray(Charsets.UTF_8)
        )
    }

    companion object {
        private const val BLUR_RADIUS = 25f
    }

}
