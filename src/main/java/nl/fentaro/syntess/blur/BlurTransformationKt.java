/*
 * Holds one private float constant and declares no methods at all.
 */
package nl.fentaro.syntess.blur;

public final class BlurTransformationKt {
    private static final float DEFAULT_DOWN_SAMPLING = 0.7f;
}
