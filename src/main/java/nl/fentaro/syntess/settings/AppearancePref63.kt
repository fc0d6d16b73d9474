/*
 * Mutable property reference to Prefs.exitConfirmation: get casts the receiver to Prefs, and set
 * also casts the value to Boolean, matching the "Z" getter signature.
 */
package nl.fentaro.syntess.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref63(receiver: Any?) : MutablePropertyReference0Impl(receiver, Prefs::class.java, "exitConfirmation", "getExitConfirmation()Z", 0) {
    override fun get() = (receiver as Prefs).exitConfirmation
    override fun set(value: Any?) {
        (receiver as Prefs).exitConfirmation = value as Boolean
    }
}
