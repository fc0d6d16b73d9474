/*
 * Configures the custom-background checkbox item. It is enabled only while Prefs.isCustomTheme
 * holds, and a click while disabled shows a snackbar. A normal click opens a themed dialog whose
 * checkbox prompt writes Prefs.customBackGroundSettings directly. The dialog's positive button
 * sets that flag to true and then asks the activity to open an image from storage.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefItemBuilder

import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed
import nl.fentaro.syntess.prefs.openImageBGSdKaart

internal class CustomBackgroundCheckbox(private val activity: SettingsActivity) : (KPrefItemBuilder<Boolean>) -> Unit {
    override fun invoke(checkbox: KPrefItemBuilder<Boolean>) {
        with(checkbox) {
            descRes = R.string.custom_background_desc
            enabler = Prefs::isCustomTheme
            onDisabledClick = {
                flashSnackbar(activity, R.string.requires_custom_theme)
            }
            onClick = {
                activity.materialDialogThemed {
                    title(R.string.custom_background_pic)
                    content(R.string.custom_background_pic_desc)
                    titleColor(Prefs.headerColor)
                    // The prompt starts from the stored flag and saves each toggle at once, so a
                    // change persists even if the dialog is dismissed without pressing the
                    // positive button.
                    checkBoxPromptRes(R.string.custom_background_pic_checkbox, Prefs.customBackGroundSettings) { _, checked ->
                        Prefs.customBackGroundSettings = checked
                    }
                    positiveColor(Prefs.headerColor)
                    positiveText(R.string.van_telefoon)
                    onPositive { _, _ ->
                        Prefs.customBackGroundSettings = true
                        activity.openImageBGSdKaart(0L, 1234)
                    }
                }.window?.setBackgroundDrawable(activity.getDrawableWithRadius())
            }
        }
    }
}
