/*
 * Mutable property reference to Prefs.getHamburgerBadge: get casts the receiver to Prefs, and set
 * also casts the value to Boolean, matching the "Z" getter signature.
 */
package nl.fentaro.syntess.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref51(receiver: Any?) : MutablePropertyReference0Impl(receiver, Prefs::class.java, "getHamburgerBadge", "getGetHamburgerBadge()Z", 0) {
    override fun get() = (receiver as Prefs).getHamburgerBadge
    override fun set(value: Any?) {
        (receiver as Prefs).getHamburgerBadge = value as Boolean
    }
}
