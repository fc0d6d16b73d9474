/*
 * Dims or brightens a delete icon depending on whether the watched text is empty.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

class DeleteIconWatcher2(private val deleteIcon: ImageView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // One or more characters give alpha 0.9, and an empty field gives 0.2.
        if (s.isNotEmpty()) {
            deleteIcon.alpha = 0.9f
        } else {
            deleteIcon.alpha = 0.2f
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
