package nl.fentaro.syntess.activity

import a3.b_2
import a3.e_2
import a3.f_2
import fc.d_2
import io.realm.RealmQuery
import kotlin.jvm.internal.Lambda
import java.io.File
import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.startStartActivity
import nl.fentaro.syntess.prefs.updateUserStatus

class LogoutDialogSetup(private val activity: MainActivity) : Lambda<Unit>(1), Function1<f_2.e_2, Unit> {
    override fun invoke(builder: f_2.e_2) {
        // Builds the logout confirmation dialog. Everything below runs only after the user
        // confirms.
        builder.a0(R.string.uitloggen)
        builder.l(R.string.zeker_weten)
        builder.U(R.string.ok)
        builder.d(R.drawable.md_btn_selector_custom, b_2.POSITIVE)
        builder.f(Prefs.iconColor)
        builder.g(e_2.CENTER)
        nl.fentaro.syntess.R { dialog, which ->
            // Let the web page run its own logout as well
            activity.binding.web.loadUrl("javascript:(function(){document.getElementById('logoutButton').click();})()")
            val userOfflineVal = activity.getString(R.string.fcm_offline)
            // Marks the user offline under the current ID before the sign-out clears it.
            updateUserStatus(userOfflineVal, activity.currentUserID)
            val query: RealmQuery<UserModel> = activity.realm.L0(UserModel::class.java)
            query.d("id", Prefs.getUserID)
            val results: UserModel? = query.h() as UserModel?
            if (results != null) {
                activity.realm.A0 { results.deleteFromRealm() }
            }
            // Resets the stored dialog count and clears the saved login, so the next start asks
            // for credentials again.
            Prefs.getDialogCount = 0
            Prefs.getUser = ""
            Prefs.getPassword = ""
            activity.mAuth!!.signOut()
            d_2.c(File(builder.t().cacheDir.path))
            // Closes this task first, so back navigation from the start screen cannot return to
            // the logged-out main screen.
            activity.finishAndRemoveTask()
            startStartActivity(activity)
        }
        builder.J(R.string.nee)
        builder.P { dialog, which -> dialog.dismiss() }
    }
}
