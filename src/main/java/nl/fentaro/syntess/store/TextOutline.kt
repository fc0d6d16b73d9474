package nl.fentaro.syntess.store

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the titles, prices and buttons of the shop, login, koude and download sheets.
 */
class TextOutline @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
