/*
 * Configures a MaterialDialog builder as a login progress dialog, with title and content taken
 * from the two texts.
 */
package nl.fentaro.syntess

import com.afollestad.materialdialogs.MaterialDialog
import android.text.SpannableString

class LoginDialogTheme1(private val ss1: SpannableString, private val ss2: SpannableString) :
        Function1<MaterialDialog.Builder, Unit> {
    override fun invoke(materialDialog: MaterialDialog.Builder) {
        materialDialog.title(ss1)
        materialDialog.content(ss2)
        // A determinate bar from 0 to 100, which the user cannot cancel, so it stays until code
        // dismisses it.
        materialDialog.progress(false, 100)
        materialDialog.cancelable(false)
    }
}
