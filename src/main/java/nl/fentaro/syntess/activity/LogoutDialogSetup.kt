/*
 * Builds the logout confirmation dialog, in which OK runs the full sign-out and No only dismisses.
 * On OK, the page's own logout button is clicked through JavaScript and the user status is set to
 * the offline string. The stored user matching Prefs.userId is then deleted, and the saved dialog
 * count and credentials are cleared. Finally the auth session is signed out, the cache directory
 * is removed, the task is closed and the start activity is launched.
 */
package nl.fentaro.syntess.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import io.realm.RealmQuery
import kotlin.jvm.internal.Lambda
import java.io.File
import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.startStartActivity
import nl.fentaro.syntess.prefs.updateUserStatus

class LogoutDialogSetup(private val activity: MainActivity) : Lambda<Unit>(1), Function1<MaterialDialog.Builder, Unit> {
    override fun invoke(builder: MaterialDialog.Builder) {
        builder.title(R.string.uitloggen)
        builder.content(R.string.zeker_weten)
        builder.positiveText(R.string.ok)
        builder.btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
        builder.buttonRippleColor(Prefs.iconColor)
        builder.buttonsGravity(GravityEnum.CENTER)
        builder.onPositive { dialog, which ->
            // Let the web page run its own logout as well
            activity.binding.web.loadUrl("javascript:(function(){document.getElementById('logoutButton').click();})()")
            val userOfflineVal = activity.getString(R.string.fcm_offline)
            updateUserStatus(userOfflineVal, activity.currentUserID)
            val query: RealmQuery<UserModel> = activity.realm.where(UserModel::class.java)
            query.equalTo("id", Prefs.userId)
            // findFirst yields null when no stored user has this id, and in that case nothing is
            // deleted.
            val results: UserModel? = query.findFirst() as UserModel?
            if (results != null) {
                // Realm permits writes only inside a transaction, so the deletion is wrapped in
                // one.
                activity.realm.executeTransaction { results.deleteFromRealm() }
            }
            Prefs.getDialogCount = 0
            Prefs.getUser = ""
            Prefs.getPassword = ""
            activity.mAuth!!.signOut()
            File(builder.context.cacheDir.path).deleteRecursively()
            activity.finishAndRemoveTask()
            startStartActivity(activity)
        }
        builder.negativeText(R.string.nee)
        builder.onNegative { dialog, which -> dialog.dismiss() }
    }
}
