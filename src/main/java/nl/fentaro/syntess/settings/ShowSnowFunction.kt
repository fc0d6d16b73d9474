/*
 * Wraps activity.showSnow() as a no-argument Boolean function, which is evaluated on each call.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.activity.SettingsActivity

internal class ShowSnowFunction(private val activity: SettingsActivity) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return activity.showSnow()
    }
}
