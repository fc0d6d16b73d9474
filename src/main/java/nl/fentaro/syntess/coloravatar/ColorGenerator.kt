package nl.fentaro.syntess.coloravatar

import java.util.Random
import kotlin.math.abs

class ColorGenerator private constructor(private val mColors: List<Int>) {
    private val mRandom: Random

    /**
     * @param key The key used to generate the color
     * @return returns a color
     */
    fun getColor(key: Any): Int {
        // A given key always maps to the same palette entry. For example, the Char 'A' has
        // hashCode 65, and 65 % 36 gives MATERIAL index 29.
        return mColors[abs(key.hashCode()) % mColors.size]
    }

    /**
     * @return a random color from the palette
     */
    fun randomColor(): Int {
        // nextInt(size) returns values in 0 until size, so an empty palette throws.
        return mColors[mRandom.nextInt(mColors.size)]
    }

    companion object {
        var DEFAULT: ColorGenerator? = create(
            listOf(
                -957596,
                -686759,
                -416706,
                -1784274,
                -9977996,
                -10902850,
                -14642227,
                -5414233,
                -8366207
            )
        )
        var MATERIAL: ColorGenerator? = create(
            listOf(
                -1023342,
                -4560696,
                -6982195,
                -8812853,
                -10177034,
                -11549705,
                -11677471,
                -11684180,
                -8271996,
                -5319295,
                -30107,
                -2825897,
                -10929,
                -18611,
                -6190977,
                -7297874,
                -12000284,
                -8916559,
                -4854924,
                -3218322,
                -1713022,
                -870305,
                -87963,
                -24676,
                -19776,
                -1793568,
                -3369246,
                -8550167,
                -16088855,
                -16740096,
                -15094016,
                -12531212,
                -4073251,
                -2171169,
                -2503224,
                -1739917
            )
        )

        /**
         * Create a new instance of ColorGenerator
         *
         * @param colorList the palette of colors to use
         * @return a new ColorGenerator using the given colors
         */
        fun create(colorList: List<Int>): ColorGenerator {
            return ColorGenerator(colorList)
        }
    }

    init {
        // Seeded with the current time, so instances created in the same millisecond produce the
        // same sequence.
        mRandom = Random(System.currentTimeMillis())
    }
}
