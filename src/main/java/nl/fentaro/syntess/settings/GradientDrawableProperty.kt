/*
 * Property reference to Prefs.gradientDrawable, the flag that GradientDrawableCheckbox writes.
 */
package nl.fentaro.syntess.settings

import nl.fentaro.syntess.prefs.Prefs

internal val gradientDrawableProperty = Prefs::gradientDrawable
