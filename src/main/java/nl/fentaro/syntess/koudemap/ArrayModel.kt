/*
 * Holds one name string; toString returns it so adapters display it as is.
 */
package nl.fentaro.syntess.koudemap

data class ArrayModel(val arrayNamen: String) {
    override fun toString(): String {
        return arrayNamen
    }
}
