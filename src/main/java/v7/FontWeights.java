/*
 * Rounds a weight to the nearest hundred, halves up, then clamps to the range: 651 gives 700 and
 * 20 gives 100.
 */
package v7;

/**
 * Font weights as in CSS: 100 to 900 in steps of 100.
 */
public final class FontWeights {

    private FontWeights() {
    }

    public static int normalizeWeight(int weight) {
        int rounded = (weight + 50) / 100 * 100;
        return Math.max(100, Math.min(900, rounded));
    }
}
