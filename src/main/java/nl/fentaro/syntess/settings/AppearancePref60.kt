/*
 * Mutable property reference to Prefs.tintNavBar: get and set cast the receiver to Prefs, and set
 * casts the value to Boolean.
 */
package nl.fentaro.syntess.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref60(receiver: Any?) : MutablePropertyReference0Impl(receiver, Prefs::class.java, "tintNavBar", "getTintNavBar()Z", 0) {
    override fun get() = (receiver as Prefs).tintNavBar
    override fun set(value: Any?) {
        (receiver as Prefs).tintNavBar = value as Boolean
    }
}
