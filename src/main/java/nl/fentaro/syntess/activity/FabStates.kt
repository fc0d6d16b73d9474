/*
 * Defines the roles the image detail screen's floating action button can take, each pairing an
 * icon and colours with a click action. A caller picks a constant, calls update to restyle the
 * button from the current Prefs, and passes clicks to that constant's onClick. The icon colour
 * comes from each constant's function of Prefs. The background tint falls back to the prefs accent
 * colour unless a constant supplies its own. The click actions read the permission checker, the
 * download fields and the temp file from the activity.
 */
package nl.fentaro.syntess.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log

import ca.zalrivia.kau.utils.setIcon
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.typeface.IIcon

import nl.fentaro.syntess.R
import nl.fentaro.syntess.permission.PermissionsActivity
import nl.fentaro.syntess.permission.PermissionsChecker
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.buttonDialog
import nl.fentaro.syntess.prefs.flashSnackbar
import nl.fentaro.syntess.prefs.flashUriFromFile

// A backgroundTint of Int.MAX_VALUE means the accent colour from the prefs is used
enum class FabStates(val iicon: IIcon, val iconColorProvider: (Prefs) -> Int = { it.iconColor }, private val backgroundTint: Int = Int.MAX_VALUE) {
    BACK(GoogleMaterial.Icon.gmd_arrow_back) {
        override fun onClick(activity: ImageDetailActivity) { activity.onBackPressed() }
    },
    DOWNLOAD(GoogleMaterial.Icon.gmd_file_download) {
        override fun onClick(activity: ImageDetailActivity) {
            try {
                // The non-null assertions on checker and the download fields throw if these are
                // unset, and the catch below turns that into the error snackbar like any other
                // failure.
                if (activity.checker!!.lacksPermissions(*PermissionsChecker.REQUIRED_PERMISSION)) {
                    // When any required permission is missing, the permission screen is started
                    // for a result instead of the download dialog.
                    PermissionsActivity.startActivityForResult(activity, 989898, *PermissionsChecker.REQUIRED_PERMISSION)
                } else {
                    buttonDialog(
                        activity,
                        activity.downloadRealdocumentImage!!,
                        activity.downloadRealFilename!!,
                        "",
                        "",
                    )

                    Log.e("fileName", "downloadFileAsync: Processing download... " + activity.downloadRealdocumentImage + ": ")
                    Log.e("fileName", "downloadFileAsync: Processing download... " + activity.downloadRealFilename + ": ")
                }
            } catch (e: Exception) {

                val message = activity.getString(R.string.kau_error)

                activity.flashSnackbar(message) {
                    setActionTextColor(-1)
                }
            }
        }
    },
    SHARE(GoogleMaterial.Icon.gmd_share) {
        override fun onClick(activity: ImageDetailActivity) {
            Log.e("SHARE file", activity.tempFile.toString())
            // With no temp file the click does nothing and shows no feedback.
            val file = activity.tempFile ?: return
            Log.e("SHARE file", file.toString())
            try {
                Log.e("SHARE", "Working")
                val safeUri = flashUriFromFile(activity, file)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Intent.EXTRA_STREAM, safeUri)
                    type = "image/jpg"
                }
                activity.startActivity(shareIntent)
            } catch (e: Exception) {
                Log.e("", "Image share failed")
                activity.flashSnackbar(R.string.image_share_failed)
            }
        }
    };

    fun update(fab: FloatingActionButton, prefs: Prefs) {
        // Int.MAX_VALUE is the constructor's default, so a constant that leaves the tint unset
        // follows the accent colour each time update runs.
        val actualBackgroundTint = if (backgroundTint == Int.MAX_VALUE) prefs.accentColor else backgroundTint
        val iconColor = (iconColorProvider)(prefs)

        // A hidden button can be restyled at once and shown, with no hide animation to wait for.
        if (!fab.isShown) {
            fab.setIcon(iicon, color = iconColor)
            fab.backgroundTintList = ColorStateList.valueOf(actualBackgroundTint)
            fab.show()
        } else {
            // Swap the icon only once the button is hidden, then show it again
            fab.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                // Runs after the hide finishes, so the new icon appears only as the button comes
                // back.
                override fun onHidden(fab: FloatingActionButton) {
                    fab.setIcon(iicon, color = iconColor)
                    fab.show()
                }
            })
        }
    }

    abstract fun onClick(activity: ImageDetailActivity)
}
