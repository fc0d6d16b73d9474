/*
 * Sets up a numeric input dialog for editing the tare weight, prefilled with the activity's
 * current value. The entered text is stored in Prefs.getTara and passed to flesBewerken with the
 * field name getTara. Pressing OK closes the activity 800 ms later.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.text.InputType

import com.afollestad.materialdialogs.MaterialDialog

import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

class DialogBewerk(private val full: KoudeActivityFull) : ((MaterialDialog.Builder) -> Unit) {


    override fun invoke(builder: MaterialDialog.Builder) {
        builder.title(R.string.fcm_taraBewerken)
        builder.titleColor(Prefs.headerColor)
        builder.positiveColor(Prefs.headerColor)
        builder.widgetColor(Prefs.headerColor)
        builder.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        builder.input(full.gettaragewicht, full.gettaragewicht) { _, input ->

            Prefs.getTara = input.toString()
            full.flesBewerken(input.toString(), "getTara")

        }
            .inputRange(0, 2000)


        builder.onPositive { _, _ ->
            full.mainHandler.postDelayed(Runnable {
                full.finish()
            }, 800)
        }
    }


}
