package nl.fentaro.syntess.settings

import android.annotation.SuppressLint
import ca.zalrivia.kau.kpref.activity.g_2
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed

@SuppressLint("InflateParams")
fun SettingsActivity.getFcmPrefs(): g_2.() -> Unit {
    return {
        e(R.string.analytics_fcm)
        a(R.string.analytics, Prefs::analytics,
                { _, f -> Prefs.analytics = f},
                { checkbox ->
                    checkbox.e(R.string.analytics_desc)}
        )
        i(R.string.fcm_name, Prefs::topic,
                {_, f -> Prefs.topic = f},
                {text ->
                    val fcmOpties = arrayOf("geen", "iedereen", "bruur")
                    val fcmOptiesMap = fcmOpties.map {
                        if (it == "geen") {
                            this@getFcmPrefs.getString(R.string.fcm_geen)
                        }
                        else
                            it
                    }
                    text.e(R.string.btn_subscribe_news)
                    text.t {
                        this@getFcmPrefs.materialDialogThemed {
                            a0(R.string.fcm_name)
                            C(fcmOptiesMap)
                            // Yields -1 when the stored topic is not one of the options.
                            val huidigeKeuze = fcmOpties.indexOf(it.getItem().getPref())
                            // The chosen index maps back into fcmOpties, so the stored value stays
                            // untranslated.
                            F(huidigeKeuze) { _, _, i, _ ->
                                 it.getItem().setPref(fcmOpties[i])
                                 // A topic change requests a restart of main.
                                 this@getFcmPrefs.shouldRestartMain()
                                 true
                            }
                        }.window?.setBackgroundDrawable(this@getFcmPrefs.getDrawableWithRadius())
                    }
                    text.q {
                        it
                    }
                })
    }
}
