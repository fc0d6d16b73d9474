/*
 * Turns a picked Uri into a filesystem path. file: URIs give their path directly, and any other
 * address is copied into the cache directory.
 */
package nl.fentaro.syntess.prefs

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {
	/**
	 * A file path for [uri]: its own for a file address; for a content address a copy in the
	 * cache, under the name the content gives; null when it cannot be read.
	 */
	fun getPath(context: Context, uri: Uri): String? {
		if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
		val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
			if (it.moveToFirst()) it.getString(0) else null
		} ?: uri.lastPathSegment ?: return null
		// File(name).name keeps only the last path segment of the display name, so the copy lands
		// directly in cacheDir. A later pick with the same name overwrites the earlier copy.
		val copy = File(context.cacheDir, File(name).name)
		return try {
			// A null stream or any exception during the copy gives null.
			context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return null
			copy.path
		} catch (e: Exception) {
			null
		}
	}
}
