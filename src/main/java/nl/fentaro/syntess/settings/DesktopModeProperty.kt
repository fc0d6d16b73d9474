/*
 * Exposes the desktopMode value of the given Prefs receiver as a mutable property reference whose
 * get and set read and write that receiver directly.
 */
package nl.fentaro.syntess.settings

import kotlin.reflect.KMutableProperty0
import nl.fentaro.syntess.prefs.Prefs

class DesktopModeProperty(private val receiver: Prefs) : KMutableProperty0<Boolean> by receiver::desktopMode {

    override fun get() = receiver.desktopMode

    override fun set(value: Boolean) {
        receiver.desktopMode = value
    }
}
