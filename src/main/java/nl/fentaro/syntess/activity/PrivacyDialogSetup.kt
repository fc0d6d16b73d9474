/*
 * Fills a dialog titled with the web view's current page title, whose body text is chosen by the
 * page URL's scheme.
 */
package nl.fentaro.syntess.activity

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.R

class PrivacyDialogSetup(private val activity: MainActivity) : Lambda<Unit>(1), Function1<MaterialDialog.Builder, Unit> {
    override fun invoke(builder: MaterialDialog.Builder) {
        builder.title(activity.binding.web.title.toString())
        val privacyInfo: String = if (activity.binding.web.url?.startsWith("https://")!!) {
            activity.resources.getString(R.string.private_info)
        } else {
            activity.resources.getString(R.string.none_private_info)
        }
        builder.content(privacyInfo)
        builder.positiveText(R.string.ok)
        builder.onPositive { dialog, which -> }
    }
}
