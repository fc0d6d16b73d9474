/*
 * A dialog block that sets the why_pro title first and then passes the builder to theme.
 */
package nl.fentaro.syntess.prefs

import com.afollestad.materialdialogs.MaterialDialog
import nl.fentaro.syntess.R

object FlashWhyProBlock : (@ParameterName("showChangelog") MaterialDialog.Builder) -> Unit {
    override fun invoke(showChangelog: MaterialDialog.Builder) {
        showChangelog.title(R.string.why_pro)
        theme(showChangelog)
    }
}
