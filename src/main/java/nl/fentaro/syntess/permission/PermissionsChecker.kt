package nl.fentaro.syntess.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Tells whether the app still lacks a permission. */
class PermissionsChecker(context: Context) {
    private val context = context.applicationContext

    fun lacksPermissions(vararg permissions: String): Boolean =
        permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

    companion object {
        /** Saving and opening files in the DKC folders. */
        val REQUIRED_PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
