/*
 * Builds the analytics and notification-topic section of the settings list as a
 * KPrefAdapterBuilder block. The analytics checkbox reads and writes Prefs.analytics directly. The
 * topic text item opens a themed single-choice dialog. The dialog shows a localized label for the
 * "geen" option, but the raw option strings are what is stored in Prefs.topic.
 */
package nl.fentaro.syntess.settings

import android.annotation.SuppressLint
import ca.zalrivia.kau.kpref.activity.KPrefAdapterBuilder
import nl.fentaro.syntess.R
import nl.fentaro.syntess.activity.SettingsActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.getDrawableWithRadius
import nl.fentaro.syntess.prefs.materialDialogThemed

@SuppressLint("InflateParams")
fun SettingsActivity.getFcmPrefs(): KPrefAdapterBuilder.() -> Unit {
    return {
        header(R.string.analytics_fcm)
        checkbox(R.string.analytics, Prefs::analytics,
                { Prefs.analytics = it},
                {
                    descRes = R.string.analytics_desc}
        )
        text(R.string.fcm_name, Prefs::topic,
                { Prefs.topic = it},
                {
                    // These are the stored topic values. A dialog index maps back into this array,
                    // so its order must match fcmOptiesMap.
                    val fcmOpties = arrayOf("geen", "iedereen", "bruur")
                    val fcmOptiesMap = fcmOpties.map {
                        if (it == "geen") {
                            this@getFcmPrefs.getString(R.string.fcm_geen)
                        }
                        else
                            it
                    }
                    descRes = R.string.btn_subscribe_news
                    onClick = {
                        this@getFcmPrefs.materialDialogThemed {
                            title(R.string.fcm_name)
                            items(fcmOptiesMap)
                            // indexOf yields -1 when the stored topic matches none of the three
                            // options.
                            val huidigeKeuze = fcmOpties.indexOf(item.pref)
                            itemsCallbackSingleChoice(huidigeKeuze) { _, _, i, _ ->
                                 item.pref = fcmOpties[i]
                                 this@getFcmPrefs.shouldRestartMain()
                                 true
                            }
                        }.window?.setBackgroundDrawable(this@getFcmPrefs.getDrawableWithRadius())
                    }
                    // This shows the stored value unchanged, so "geen" appears as the raw string
                    // and not as its localized label.
                    textGetter = {
                        it
                    }
                })
    }
}
