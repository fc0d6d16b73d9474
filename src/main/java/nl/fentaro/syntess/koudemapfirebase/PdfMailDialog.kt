/*
 * Fills a MaterialDialog builder for mailing a PDF, with the email layout, a title and OK and
 * neutral buttons. Tapping OK with an empty address shows a toast. Otherwise sendDkcEmail gets the
 * typed address, a subject with the user name and bottle number, and a callback that calls
 * addDkcFlessenDetails with the activity's file name.
 */
package nl.fentaro.syntess.koudemapfirebase

import com.afollestad.materialdialogs.MaterialDialog

import android.view.View
import android.widget.Toast

import nl.fentaro.syntess.R
import nl.fentaro.syntess.koudemap.CustomAutoComplete
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.addDkcFlessenDetails
import nl.fentaro.syntess.prefs.sendDkcEmail

class PdfMailDialog(private val emailLayout: View, private val textPdf: CustomAutoComplete, private val activity: KoudeActivityFull) : Function1<MaterialDialog.Builder, Unit> {

    override fun invoke(builder: MaterialDialog.Builder) {
        // Passing true wraps the email layout in a scroll view.
        builder.customView(emailLayout, true)
        builder.title(R.string.mail_pdf)
        builder.positiveText(R.string.ok)
        builder.onPositive { _, _ ->
            if (textPdf.text.isEmpty()) {
                Toast.makeText(
                    activity,
                    "Je moet wel een E-Mail invullen..",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // The file name is read when OK is tapped and captured by the callback, and !!
                // throws if the activity has none.
                val fileName = activity.fileName!!
                sendDkcEmail(
                    activity,
                    textPdf.text.toString(),
                    "Flessenkaart van ${Prefs.getUserName}, fles nr: ${activity.getFlesnr!!}"
                ) { addDkcFlessenDetails(activity, fileName) }
            }
        }
        builder.neutralText(R.string.nee)
        // The dialog is dismissed through the negative-button callback.
        builder.onNegative { dialog, _ -> dialog.dismiss() }
    }
}
