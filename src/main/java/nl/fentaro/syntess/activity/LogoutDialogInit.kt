/*
 * Configures a MaterialDialog builder for a login error dialog, colored from Prefs, and is passed
 * where a builder lambda is expected. OK restarts the app through restart. The logout button ends
 * the session in a fixed order: web logout, offline status, local user record, stored credentials,
 * auth sign-out, cache, then a fresh start activity.
 */
package nl.fentaro.syntess.activity

import com.afollestad.materialdialogs.MaterialDialog

import java.io.File

import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.restart
import nl.fentaro.syntess.prefs.startStartActivity
import nl.fentaro.syntess.prefs.updateUserStatus

import ca.zalrivia.kau.utils.lighten

internal class LogoutDialogInit constructor(private val activity: MainActivity)
    : (MaterialDialog.Builder) -> Unit {
    override fun invoke(materialDialogThemed: MaterialDialog.Builder) {
        materialDialogThemed
            .titleColor(Prefs.headerColor)
            .contentColor(Prefs.textColor.lighten(.2f))
            .positiveColor(Prefs.headerColor)
            .negativeColor(Prefs.headerColor)
            .title(R.string.error_login)
            .content(activity.resources.getString(R.string.errormessage))
            .positiveText(R.string.ok)
            .onPositive { _, _ ->
                restart(activity.applicationContext, true)
            }
            .negativeText(R.string.uitloggen)
            .onNegative { _, _ ->

                activity.binding.web.loadUrl("javascript:(function(){document.getElementById('logoutButton').click();})()")

                // The offline status is sent for activity.currentUserID before any local data is
                // cleared.
                val fcmOffline = activity.getString(R.string.fcm_offline)
                updateUserStatus(fcmOffline, activity.currentUserID)

                val results = activity.realm.where(UserModel::class.java)
                    .equalTo("id", Prefs.userId)
                    .findFirst() as UserModel?


                if (results != null) {
                    // Realm only allows deleting an object inside a write transaction; when no
                    // UserModel matches Prefs.userId the delete is skipped.
                    activity.realm.executeTransaction { results.deleteFromRealm() }
                }


                Prefs.getDialogCount = 0
                Prefs.getUser = ""
                Prefs.getPassword = ""
                activity.mAuth!!.signOut()


                File(materialDialogThemed.context.cacheDir.path).deleteRecursively()
                // The task is finished before the start activity is launched from it.
                activity.finishAndRemoveTask()
                startStartActivity(activity)

            }
    }
}
