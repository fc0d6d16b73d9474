package nl.fentaro.syntess.prefs

import a3.f_2
import nl.fentaro.syntess.R

/**
 * Yes turns automatic updates off; No dismisses the dialog and turns them back on.
 */
object WebViewDialogBlock1 : (@ParameterName("materialDialogThemed") f_2.e_2) -> Unit {
    override fun invoke(materialDialogThemed: f_2.e_2) {
        materialDialogThemed.a0(R.string.no_show_update)
        materialDialogThemed.l(R.string.no_Auto_update_desc)
        materialDialogThemed.U(R.string.ja)
        materialDialogThemed.J(R.string.nee)
        materialDialogThemed.R { _, _ ->
            Prefs.autoUpdate = false
        }
        // Dismisses by hand before storing the choice.
        materialDialogThemed.P { dialog, _ ->
            dialog.dismiss()
            Prefs.autoUpdate = true
        }
    }
}
