/*
 * Acts as a callback that does nothing unless gevonden is true. When it is true, it recreates any
 * missing DKC sync folders and, one second later, leaves StartActivity. If Showcase.introTest is
 * set it opens IntroActivity; otherwise it opens MainActivity with the stored user name and
 * password as extras. The data argument is not read.
 */
package nl.fentaro.syntess

import android.content.Intent
import android.os.Bundle
import android.util.Log
import nl.fentaro.syntess.activity.IntroActivity
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.Showcase
import nl.fentaro.syntess.syntessurl.DKCChatsOntvangen
import nl.fentaro.syntess.syntessurl.DKCChatsVerzonden
import nl.fentaro.syntess.syntessurl.DKCDocuments
import nl.fentaro.syntess.syntessurl.DKCFlessen
import nl.fentaro.syntess.syntessurl.DKCProfiel

class LoginSuccessLauncher2(private val activity: StartActivity) :
        Function2<Boolean, String?, Unit> {
    override fun invoke(gevonden: Boolean, data: String?) {
        if (!gevonden) {
            return
        }
        // If any one of the five folders is missing, mkdirs is called on all five; mkdirs on a
        // folder that already exists leaves it unchanged.
        if (!DKCFlessen.exists() || !DKCChatsOntvangen.exists() || !DKCChatsVerzonden.exists() || !DKCDocuments.exists() || !DKCProfiel.exists()) {
            //Sync folder in DKC aanmaken en herstellen als deze ontbreekt
            DKCFlessen.mkdirs()
            DKCChatsOntvangen.mkdirs()
            DKCChatsVerzonden.mkdirs()
            DKCDocuments.mkdirs()
            DKCProfiel.mkdirs()
        }
        // The switch runs 1000 ms later on the activity's mHandler, not during this call.
        activity.mHandler.postDelayed({
            if (Showcase.introTest) {
                val intent = Intent(activity, IntroActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the current task, so Back from the new
                // screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                val bndlanimation = Bundle()
                // The Bundle is always empty, so null options are passed.
                activity.startActivity(intent, if (!bndlanimation.isEmpty) bndlanimation else null)
                activity.finish()
                activity.finish()
            } else {


                val username = Prefs.getUser
                val password = Prefs.getPassword
                val intent2 = Intent(activity, MainActivity::class.java)
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent2.putExtra("arg_user_name", username)
                intent2.putExtra("arg_user_password", password)
                val bndlanimation2 = Bundle()
                activity.startActivity(intent2, if (!bndlanimation2.isEmpty) bndlanimation2 else null)
                activity.finish()
                activity.finish()
            }

        }, 1000)
        // Logged at once, before the delayed switch has run.
        Log.e("DKC Start3", "startActivity")
    }
}
