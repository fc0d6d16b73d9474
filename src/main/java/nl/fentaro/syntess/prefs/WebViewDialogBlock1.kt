/*
 * Fills a dialog builder with the no-update title, the description and yes/no buttons. Yes sets
 * Prefs.autoUpdate to false; no dismisses the dialog and sets it to true.
 */
package nl.fentaro.syntess.prefs

import com.afollestad.materialdialogs.MaterialDialog
import nl.fentaro.syntess.R

object WebViewDialogBlock1 : (@ParameterName("materialDialogThemed") MaterialDialog.Builder) -> Unit {
    override fun invoke(materialDialogThemed: MaterialDialog.Builder) {
        materialDialogThemed.title(R.string.no_show_update)
        materialDialogThemed.content(R.string.no_Auto_update_desc)
        materialDialogThemed.positiveText(R.string.ja)
        materialDialogThemed.negativeText(R.string.nee)
        // The choice is stored only in Prefs; nothing is returned to the caller.
        materialDialogThemed.onPositive { _, _ ->
            Prefs.autoUpdate = false
        }
        materialDialogThemed.onNegative { dialog, _ ->
            dialog.dismiss()
            Prefs.autoUpdate = true
        }
    }
}
