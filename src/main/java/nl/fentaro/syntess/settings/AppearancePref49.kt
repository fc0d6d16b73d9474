/*
 * Mutable property reference to Prefs.webTextScaling: get and set cast the receiver to Prefs, and
 * set casts the value to Int.
 */
package nl.fentaro.syntess.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref49(receiver: Any?) : MutablePropertyReference0Impl(receiver, Prefs::class.java, "webTextScaling", "getWebTextScaling()I", 0) {
    override fun get() = (receiver as Prefs).webTextScaling
    override fun set(value: Any?) {
        (receiver as Prefs).webTextScaling = value as Int
    }
}
