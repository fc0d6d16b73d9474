package nl.fentaro.syntess.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame around the zoomable image of the image viewer.
 */
class DragFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
