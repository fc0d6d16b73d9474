package nl.fentaro.syntess.activity

import a3.f_2

import fc.d_2

import java.io.File

import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.restart
import nl.fentaro.syntess.prefs.startStartActivity
import nl.fentaro.syntess.prefs.updateUserStatus

import ca.zalrivia.kau.utils.lighten

/**
 * Shown when the login fails. The user can either restart the app or log out completely.
 */
internal class LogoutDialogInit constructor(private val activity: MainActivity)
    : (f_2.e_2) -> Unit {
    override fun invoke(materialDialogThemed: f_2.e_2) {
        materialDialogThemed
            .c0(Prefs.headerColor)
            .o(Prefs.textColor.lighten(.2f))
            .S(Prefs.headerColor)
            .H(Prefs.headerColor)
            .a0(R.string.error_login)
            .n(activity.resources.getString(R.string.errormessage))
            .U(R.string.ok)
            .R { _, _ ->
                restart(activity.applicationContext, true)
            }
            .J(R.string.uitloggen)
            .P { _, _ ->

                activity.binding.web.loadUrl("javascript:(function(){document.getElementById('logoutButton').click();})()")

                // The user is marked offline before the local record and credentials are cleared,
                // while `currentUserID` still refers to them.
                val fcmOffline = activity.getString(R.string.fcm_offline)
                updateUserStatus(fcmOffline, activity.currentUserID)

                // Looks up the locally stored user by the saved id. If no record exists, the
                // delete step is skipped.
                val results = activity.realm.L0(UserModel::class.java)
                    .d("id", Prefs.getUserID)
                    .h() as UserModel?


                if (results != null) {
                    // Deletion runs inside a write transaction, because Realm objects can only be
                    // removed inside one.
                    activity.realm.A0 { results.deleteFromRealm() }
                }


                // Stored credentials and the dialog counter are reset, so the next launch starts
                // without a saved login.
                Prefs.getDialogCount = 0
                Prefs.getUser = ""
                Prefs.getPassword = ""
                activity.mAuth!!.signOut()


                // Clears the app cache directory before the task is closed.
                d_2.c(File(materialDialogThemed.t().cacheDir.path))
                activity.finishAndRemoveTask()
                // The start activity is launched after the current task has been finished, so the
                // user cannot navigate back to it.
                activity.startStartActivity()

            }
    }
}
