/*
 * A short-lived activity that makes a runtime permission request and reports back through the
 * activity result. Callers start it with the companion's startActivityForResult, which packs the
 * permissions into an intent extra. onCreate reads them back and asks for them through
 * PermissionRequester, and its callback sets one of the two result codes and finishes.
 */
package nl.fentaro.syntess.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ca.zalrivia.kau.utils.PermissionRequester
import nl.fentaro.syntess.R

/**
 * Asks for the permissions it is started with and finishes with [PERMISSIONS_GRANTED] when all are
 * granted, else with [PERMISSIONS_DENIED].
 */
class PermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        // A missing extra becomes an empty array, so the request is still made with nothing to ask
        // for.
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
        PermissionRequester.request(this, permissions) { granted, _ ->
            setResult(if (granted) PERMISSIONS_GRANTED else PERMISSIONS_DENIED)
            finish()
        }
    }

    companion object {
        /**
         * These are custom result codes, so the caller's onActivityResult must compare against
         * them. If the activity is left before the callback runs, the caller gets RESULT_CANCELED
         * instead.
         */
        const val PERMISSIONS_GRANTED = 99999990
        const val PERMISSIONS_DENIED = 99999991
        private const val EXTRA_PERMISSIONS = "nl.fentaro.syntess.permission.extra_permission"

        fun startActivityForResult(activity: Activity, requestCode: Int, vararg permissions: String) {
            val intent = Intent(activity, PermissionsActivity::class.java).putExtra(EXTRA_PERMISSIONS, permissions)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
