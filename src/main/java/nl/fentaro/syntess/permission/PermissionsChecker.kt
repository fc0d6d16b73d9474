/*
 * Checks permissions against the application context and holds the storage permissions that need a
 * runtime check only up to Android 9.
 */
package nl.fentaro.syntess.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Tells whether the app still lacks a permission. */
class PermissionsChecker(context: Context) {
    /**
     * The application context is kept, so the checker holds no reference to an activity.
     */
    private val context = context.applicationContext

    /**
     * Returns true as soon as one permission is not granted. When no permissions are given, any
     * returns false, so nothing counts as lacking.
     */
    fun lacksPermissions(vararg permissions: String): Boolean =
        permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

    companion object {
        /**
         * Saving and opening files in the DKC folders. They lie in the app's own folder of the shared
         * storage, which needs these only up to Android 9.
         */
        val REQUIRED_PERMISSION: Array<String> = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) else emptyArray()
    }
}
