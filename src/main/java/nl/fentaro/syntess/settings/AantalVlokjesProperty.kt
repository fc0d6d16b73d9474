/*
 * Exposes the aantalVlokjes value of the given Prefs receiver as a mutable property reference
 * whose get and set read and write that receiver directly.
 */
package nl.fentaro.syntess.settings

import kotlin.reflect.KMutableProperty0
import nl.fentaro.syntess.prefs.Prefs

class AantalVlokjesProperty(private val receiver: Prefs) : KMutableProperty0<Int> by receiver::aantalVlokjes {

    override fun get() = receiver.aantalVlokjes

    override fun set(value: Int) {
        receiver.aantalVlokjes = value
    }
}
