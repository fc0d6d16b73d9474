/*
 * Adapts a Crossfader to the drawer library's ICrossfader interface by forwarding both the state
 * query and the crossfade call.
 */
package nl.fentaro.syntess.prefs

import com.mikepenz.crossfader.Crossfader
import com.mikepenz.materialdrawer.interfaces.ICrossfader

/**
 * A simple wrapper for the Crossfader.
 */
class CrossfadeWrapper(private val crossfader: Crossfader) : ICrossfader {

	override fun isCrossfaded(): Boolean = crossfader.isCrossFaded

	override fun crossfade() = crossfader.crossFade()
}
