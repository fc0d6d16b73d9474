/*
 * An autocomplete field that suggests only for the text after the first "@". The text before it,
 * up to and including the "@", is kept in previous. performFiltering trims the input, splits it at
 * the separator and stores previous. replaceText must run after it, because it puts previous back
 * in front of the chosen suggestion.
 */
package nl.fentaro.syntess.koudemap

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class CustomAutoComplete : AppCompatAutoCompleteTextView {

    /**
     * Holds the text up to and including the first "@" from the last filtering pass. It is empty
     * when there is no "@".
     */
    private var previous: String

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        previous = ""
        threshold = 0
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        previous = ""
        threshold = 0
    }

    constructor(context: Context?) : super(context!!) {
        previous = ""
        threshold = 0
    }

    private val seperator: String
        get() = "@"

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // When the field gains focus, it filters the current text at once, so suggestions can
        // appear without typing.
        if (focused) {
            performFiltering(text, 0)
        }
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        val sequence: String = text.toString()

        // Strip leading and trailing characters up to and including spaces
        var flag: Boolean = false
        var num: Int = 0
        var num2: Int = sequence.length - 1
        // This walks inward from both ends. Whitespace trimmed from the left moves num, and after
        // that, trimming from the right moves num2. For "  a@bc ", it ends with num=2 and num2=5,
        // giving "a@bc". Text that is empty or all blanks ends with an empty string.
        while (num <= num2) {
            val flag2 = sequence[(if (!flag) num else num2)].compareTo(' ') <= 0
            if (!flag) {
                if (!flag2) {
                    flag = true
                } else {
                    num++
                }
            } else {
                if (!flag2) {
                    break
                }
                num2 += -1
            }
        }
        var text = sequence.subSequence(num, num2 + 1).toString()
        // Keep everything up to the first separator and only filter on what follows it
        previous = text.substring(0, text.indexOf(seperator) + 1)
        text = text.substring(text.indexOf(seperator) + 1)
        // Nothing follows the separator, so no filtering is started and earlier suggestions are
        // left untouched.
        if (!TextUtils.isEmpty(text)) {
            super.performFiltering(text, keyCode)
        }
    }

    override fun replaceText(text: CharSequence) {
        super.replaceText(previous + text)
    }
}
