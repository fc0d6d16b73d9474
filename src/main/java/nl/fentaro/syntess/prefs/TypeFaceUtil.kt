/*
 * Handles custom fonts. download passes a DownloadService the URL FONTS_URL plus the file name,
 * but only when that file is missing from DKCDocumentsFonts. overridefonts and testFonts use
 * reflection to replace one of Typeface's static default typefaces, either from an app asset or
 * from that folder. The swap rewrites a process-wide static field, so every later read of that
 * field gets the custom font. Log lines are always written, but toasts show only for the
 * dev.tester user, except in overridefonts, which shows its error toast to everyone.
 */
package nl.fentaro.syntess.prefs

import nl.fentaro.syntess.permission.PermissionsChecker
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.widget.Toast
import java.io.File
import nl.fentaro.syntess.downloadservice.DownloadService
import nl.fentaro.syntess.syntessurl.DKCDocumentsFonts
import nl.fentaro.syntess.syntessurl.FONTS_URL
import ca.zalrivia.kau.utils.PermissionRequester

class TypeFaceUtil() {

    /**
     * Set by overridefonts and testFonts, and used for their error toasts; reading it before
     * either has run throws.
     */
    internal lateinit var mContext : Context

    fun download(context : Context, customFontFileName: String)
    {
         // The local path is the folder plus the same file name that is appended to FONTS_URL, so
         // a finished download lands where testFonts looks for it.
         val downloadfontFile = File(DKCDocumentsFonts.toString()+"/"+customFontFileName)
                if (!downloadfontFile.exists())
        {
            DownloadService(FONTS_URL+customFontFileName, customFontFileName, DKCDocumentsFonts, context, "" )
            // The toast only confirms the request to the dev.tester user; other users get just the
            // log line.
            if (Prefs.getUser=="dev.tester")
            {
                Toast.makeText(context, "Download van "+customFontFileName+" gestart..", Toast.LENGTH_LONG).show()
            }
            Log.e("download", customFontFileName)
        }
        else
        {
            if (Prefs.getUser=="dev.tester")
            {
                Toast.makeText(context, "downloadfontFile.exists "+customFontFileName+"..",  Toast.LENGTH_LONG).show()
            }
            Log.e("downloadfontFile.exists", customFontFileName)
        }
    }

    /**
     * Loads the font from the APK's assets, not from the download folder, and so needs no storage
     * permission.
     */
    fun overridefonts(context: Context, defaultFontToOverride : String, customFontFileName: String) {
        mContext = context

        try{
            // Replace the static default Typeface field through reflection
            val customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileName)
            // defaultFontToOverride must name a static Typeface field, for example "MONOSPACE". An
            // unknown name throws NoSuchFieldException, which is caught by the Exception branch
            // below.
            val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontToOverride)
            defaultFontTypefaceField.isAccessible = true
            // The receiver is null because the field is static; from here on the default typeface
            // is the custom font.
            defaultFontTypefaceField.set(null, customFontTypeface)
        }catch(e : RuntimeException) {
                // createFromAsset throws a RuntimeException when the asset cannot be found; both
                // branches show the same toast.
                Toast.makeText(mContext, e.toString()+" = Kan lettertype $customFontFileName niet instellen in plaats van $defaultFontToOverride", Toast.LENGTH_SHORT).show()
            }catch (e: Exception) {
                Toast.makeText(mContext, e.toString()+" = Kan lettertype $customFontFileName niet instellen in plaats van $defaultFontToOverride", Toast.LENGTH_SHORT).show()
            }

        }

    /**
     * Applies the font only after the required permission is granted. When the folder is missing,
     * this call creates it and returns without setting any font, so the font is applied on a later
     * call once the file exists.
     */
    fun testFonts(context: Context, defaultFontToOverride : String, customFontFileName: String) {
        mContext = context
        try {
            PermissionRequester.request(context, PermissionsChecker.REQUIRED_PERMISSION)
            { allPermissionsGranted, deniedPermissions ->

                if (allPermissionsGranted) {
                    if (!DKCDocumentsFonts.exists()) {
                        DKCDocumentsFonts.mkdirs()
                        Log.e("DKCDocumentsFonts", "DKCDocumentsFonts folder aangemaakt....")
                    }
                    else
                    {
                        val fontFile = File(DKCDocumentsFonts.toString()+"/"+customFontFileName)
                        if (fontFile.exists()) {
                        Log.e("fontFile.exists", fontFile.toString())

                    try {
                        // Loads from the same folder path that download writes to, so download
                        // must have finished first.
                        val customFontTypeface = Typeface.createFromFile(DKCDocumentsFonts.toString() + "/" + customFontFileName)
                        val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontToOverride)
                        defaultFontTypefaceField.isAccessible = true
                        defaultFontTypefaceField.set(null, customFontTypeface)
                    }catch(e : RuntimeException) {
                            // Failures here are silent for every user except dev.tester.
                            if (Prefs.getUser=="dev.tester")
                            {
                                Toast.makeText(mContext, "testFonts "+e.toString()+" = Kan lettertype $customFontFileName niet instellen in plaats van $defaultFontToOverride", Toast.LENGTH_LONG).show()
                            }
                    }catch (e: Exception) {
                            if (Prefs.getUser=="dev.tester")
                            {
                                Toast.makeText(mContext, "testFonts " + e.toString() + " = Kan lettertype $customFontFileName niet instellen in plaats van $defaultFontToOverride", Toast.LENGTH_LONG).show()
                            }
                        }

                        } else {
                            // This is the not-yet-downloaded case; the default font stays as it
                            // was.
                            Log.e("fontFileNotexists", fontFile.toString())
                            if (Prefs.getUser=="dev.tester")
                            {
                                Toast.makeText(mContext, fontFile.toString()+" = Kan lettertype $customFontFileName niet instellen in plaats van $defaultFontToOverride, nog niet gedownload..", Toast.LENGTH_LONG).show()
                            }

                        }
                    }
                }
            }
        } catch (e : Exception){
            // Only the message is logged; the user sees nothing.
            Log.e( "DKCDocumentsFonts Ex", e.message.toString())
        }
    }

}
