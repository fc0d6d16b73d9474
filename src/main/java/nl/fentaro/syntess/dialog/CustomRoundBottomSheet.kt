/*
 * Bottom sheet fragment whose dialog is built with the MaterialDialogSheet style, since getTheme
 * returns it and onCreateDialog passes theme into BottomSheetDialog. Subclasses can extend it.
 */
package nl.fentaro.syntess.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.fentaro.syntess.R

open class CustomRoundBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun getTheme(): Int = R.style.MaterialDialogSheet
}
