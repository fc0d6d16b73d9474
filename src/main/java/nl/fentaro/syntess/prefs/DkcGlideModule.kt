/*
 * Registers the app's Glide module so Glide's annotation processor generates its API;
 * registerComponents adds no extra components.
 */
package nl.fentaro.syntess.prefs

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule

import com.bumptech.glide.module.AppGlideModule

@GlideModule
class DkcGlideModule : AppGlideModule() {

	override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
	}
}
