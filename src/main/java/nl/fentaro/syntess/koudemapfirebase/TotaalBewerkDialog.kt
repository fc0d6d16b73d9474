/*
 * Builds a decimal number input dialog for editing the total weight, colored with the header
 * color, and closes the activity shortly after OK.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.text.InputType

import com.afollestad.materialdialogs.MaterialDialog

import nl.fentaro.syntess.R
import nl.fentaro.syntess.prefs.Prefs

class TotaalBewerkDialog(private val activity: KoudeActivityFull) : Function1<MaterialDialog.Builder, Unit> {

    override fun invoke(builder: MaterialDialog.Builder) {
        builder.title(R.string.fcm_totaleGewichtBewerken)
        builder.titleColor(Prefs.headerColor)
        builder.positiveColor(Prefs.headerColor)
        builder.widgetColor(Prefs.headerColor)
        builder.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // The current total weight is shown as hint and prefill; the entered text goes to
        // Prefs.getTotale and to flesBewerken under the key "getTotale".
        builder.input(activity.gettotalegewicht, activity.gettotalegewicht) { _, input ->
            Prefs.getTotale = input.toString()
            activity.flesBewerken(input.toString(), "getTotale")
        }
        // This range limits the input to 0 to 2000 characters, not the weight itself.
        builder.inputRange(0, 2000)
        // The finish is posted on mainHandler with an 800 ms delay instead of running at once.
        builder.onPositive { _, _ ->
            activity.mainHandler.postDelayed({ activity.finish() }, 800)
        }
    }
}
