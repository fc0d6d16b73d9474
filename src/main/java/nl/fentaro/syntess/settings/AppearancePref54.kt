/*
 * Mutable property reference to Prefs.miniDrawer: get and set cast the receiver to Prefs, and set
 * casts the value to Boolean.
 */
package nl.fentaro.syntess.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl
import nl.fentaro.syntess.prefs.Prefs

internal class AppearancePref54(receiver: Any?) : MutablePropertyReference0Impl(receiver, Prefs::class.java, "miniDrawer", "getMiniDrawer()Z", 0) {
    override fun get() = (receiver as Prefs).miniDrawer
    override fun set(value: Any?) {
        (receiver as Prefs).miniDrawer = value as Boolean
    }
}
