/*
 * Sets up the same no-auto-update question as WebViewDialogBlock1: answering yes stores
 * Prefs.autoUpdate as false, while no closes the dialog explicitly and stores true.
 */
package nl.fentaro.syntess.prefs

import com.afollestad.materialdialogs.MaterialDialog
import nl.fentaro.syntess.R

object WebViewDialogBlock2 : (@ParameterName("materialDialogThemed") MaterialDialog.Builder) -> Unit {
    override fun invoke(materialDialogThemed: MaterialDialog.Builder) {
        materialDialogThemed.title(R.string.no_show_update)
        materialDialogThemed.content(R.string.no_Auto_update_desc)
        materialDialogThemed.positiveText(R.string.ja)
        materialDialogThemed.negativeText(R.string.nee)
        materialDialogThemed.onPositive { _, _ ->
            Prefs.autoUpdate = false
        }

        // Dismisses the dialog before writing the preference, so the dialog is closed even if that
        // write fails.
        materialDialogThemed.onNegative { dialog, _ ->
            dialog.dismiss()
            Prefs.autoUpdate = true
        }

    }
}
