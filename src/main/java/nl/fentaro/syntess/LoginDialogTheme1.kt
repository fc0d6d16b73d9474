package nl.fentaro.syntess

import a3.f_2
import android.text.SpannableString

class LoginDialogTheme1(private val ss1: SpannableString, private val ss2: SpannableString) :
        Function1<f_2.e_2, Unit> {
    /**
     * Sets both spannable texts, then configures the dialog through W and h before it is shown.
     */
    override fun invoke(materialDialog: f_2.e_2) {
        materialDialog.b0(ss1)
        materialDialog.n(ss2)
        materialDialog.W(false, 100)
        materialDialog.h(false)
    }
}
