/*
 * Sets up the text preference that picks a font file. The stored value is one of sixteen file
 * names, each made from a base name plus the ".ttf" value. Clicking the row opens a themed
 * single-choice dialog that lists display names in the same order as the files, so a chosen index
 * leads straight back to its file. That file is stored and then handed to TypeFaceUtil for
 * download.
 */
package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.KPrefText
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.TypeFaceUtil
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed

internal class AppearancePref48(private val activity: SettingsActivity) : (KPrefText.Builder<String>) -> Unit {
    override fun invoke(builder: KPrefText.Builder<String>) {
        val prefix = ".ttf"
        val fonts = arrayOf("brick_comic$prefix", "leaguespartan$prefix", "redhatd_bold$prefix", "light_trail$prefix", "log_wizard$prefix", "world_of_spell$prefix", "arial$prefix", "verdana$prefix", "helvetica$prefix", "tahoma$prefix", "trebuchet_ms$prefix", "times_new_roman$prefix", "georgia$prefix", "garamond$prefix", "courier_new$prefix", "brush_script_mt$prefix")
        // Display names: file name without extension, underscores shown as spaces
        val names = fonts.map { if (it == "arial$prefix") "arial" else it.replace(prefix, "").replace("_", " ") }
        builder.descRes = R.string.select_fonts_desc
        builder.onClick = {
            activity.materialDialogThemed {
                title(R.string.select_fonts)
                items(names)
                // The preselected index is -1 when the stored value is not one of the listed
                // files. The callback's index i points into fonts because names keeps the same
                // order.
                itemsCallbackSingleChoice(fonts.indexOf(item.pref)) { _, _, i, _ ->
                    item.pref = fonts[i]
                    TypeFaceUtil().download(activity, fonts[i])
                    true
                }
            }.window?.setBackgroundDrawable(activity.getDrawableWithRadius())
        }
        // Shows the stored file in readable form, so "times_new_roman.ttf" appears as "times new
        // roman".
        builder.textGetter = { it.replace(prefix, "").replace("_", " ") }
    }
}
