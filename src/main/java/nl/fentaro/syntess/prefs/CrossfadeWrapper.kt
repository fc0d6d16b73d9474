package nl.fentaro.syntess.prefs

import la.Crossfadable
import v9.Crossfader

/**
 * A simple wrapper for the Crossfader.
 */
class CrossfadeWrapper(private val crossfader: Crossfader) : Crossfadable {

	/**
	 * Both calls are passed straight to the wrapped crossfader.
	 */
	override fun isCrossfaded(): Boolean = crossfader.isCrossfaded

	override fun crossfade() = crossfader.crossfade()
}
