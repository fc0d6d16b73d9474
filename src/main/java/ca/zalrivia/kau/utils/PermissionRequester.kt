/*
 * Checks the given permissions and asks the user only for the missing ones, through the activity's
 * result registry, then reports once to the callback.
 */
package ca.zalrivia.kau.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/** Asks for runtime permissions and tells the callback whether all are granted, and else the first one denied. */
object PermissionRequester {
    /**
     * Makes every registration key unique, so overlapping requests never share a registry entry.
     */
    private val next = AtomicInteger()

    fun request(context: Context, permissions: Array<String>, callback: (granted: Boolean, deniedPerm: String?) -> Unit) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return callback(true, null)
        // A context that is not a ComponentActivity cannot ask, so the first missing permission is
        // reported as denied at once.
        val activity = context as? ComponentActivity ?: return callback(false, missing.first())
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering straight on the registry is allowed at any point in the lifecycle but must
        // be undone by hand, which the result callback does through launcher.
        launcher = activity.activityResultRegistry.register("kau_permissions_${next.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // A permission absent from the result counts as denied, as does false. Only the
            // missing ones are checked, because the rest were already granted.
            val denied = missing.firstOrNull { result[it] != true }
            callback(denied == null, denied)
        }
        launcher.launch(missing.toTypedArray())
    }
}
