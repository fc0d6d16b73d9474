/*
 * Sets up the numeric input dialog for editing the total weight, following the same steps as
 * DialogBewerk. The entry is saved to Prefs.getTotale and sent to flesBewerken under getTotale,
 * and OK finishes the activity after 800 ms.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.text.InputType

import com.afollestad.materialdialogs.MaterialDialog

import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

class DialogTotaalBewerk(private val full: KoudeActivityFull) : ((MaterialDialog.Builder) -> Unit) {

    override fun invoke(builder: MaterialDialog.Builder) {
        builder.title(R.string.fcm_totaleGewichtBewerken)
        builder.titleColor(Prefs.headerColor)
        builder.positiveColor(Prefs.headerColor)
        builder.widgetColor(Prefs.headerColor)
        builder.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        builder.input(full.gettotalegewicht, full.gettotalegewicht) { _, input ->

            Prefs.getTotale = input.toString()
            full.flesBewerken(input.toString(), "getTotale")

        }
            .inputRange(0, 2000)


        builder.onPositive { _, _ ->
            full.mainHandler.postDelayed(Runnable {
                full.finish()
            }, 800)
        }

    }

}
