package nl.fentaro.syntess.settings

import ca.zalrivia.kau.kpref.activity.items.i_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.TypeFaceUtil
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed

internal class AppearancePref48(private val activity: SettingsActivity) : (i_2.b_2) -> Unit {
    override fun invoke(builder: i_2.b_2) {
        // Despite its name, this holds the extension that every font file name ends with and that
        // display text strips off.
        val prefix = ".ttf"
        val fonts = arrayOf("brick_comic$prefix", "leaguespartan$prefix", "redhatd_bold$prefix", "light_trail$prefix", "log_wizard$prefix", "world_of_spell$prefix", "arial$prefix", "verdana$prefix", "helvetica$prefix", "tahoma$prefix", "trebuchet_ms$prefix", "times_new_roman$prefix", "georgia$prefix", "garamond$prefix", "courier_new$prefix", "brush_script_mt$prefix")
        // Display names: file name without extension, underscores shown as spaces
        val names = fonts.map { if (it == "arial$prefix") "arial" else it.replace(prefix, "").replace("_", " ") }
        builder.e(R.string.select_fonts_desc)
        builder.t {
            activity.materialDialogThemed {
                a0(R.string.select_fonts)
                C(names)
                // Preselects the saved font; a saved value not in the list gives index -1.
                F(fonts.indexOf(this@t.item.pref)) { _, _, i, _ ->
                    this@t.item.pref = fonts[i]
                    // Saves the preference before fetching the font file for the chosen entry.
                    TypeFaceUtil().download(activity, fonts[i])
                    true
                }
            }.window?.setBackgroundDrawable(activity.getDrawableWithRadius())
        }
        // Shows the saved file name as display text, for example "times_new_roman.ttf" becomes
        // "times new roman".
        builder.q { it.replace(prefix, "").replace("_", " ") }
    }
}
