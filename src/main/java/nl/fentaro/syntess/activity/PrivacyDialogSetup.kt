package nl.fentaro.syntess.activity

import a3.f_2
import kotlin.jvm.internal.Lambda
import nl.fentaro.syntess.R

class PrivacyDialogSetup(private val activity: MainActivity) : Lambda<Unit>(1), Function1<f_2.e_2, Unit> {
    override fun invoke(builder: f_2.e_2) {
        builder.b0(activity.binding.web.title.toString())
        // A null URL makes the !! throw, so this dialog must only open once the web view has
        // loaded a page. Only https pages get the private-info text.
        val privacyInfo: String = if (activity.binding.web.url?.startsWith("https://")!!) {
            activity.resources.getString(R.string.private_info)
        } else {
            activity.resources.getString(R.string.none_private_info)
        }
        builder.n(privacyInfo)
        builder.U(R.string.ok)
        nl.fentaro.syntess.R { dialog, which -> }
    }
}
