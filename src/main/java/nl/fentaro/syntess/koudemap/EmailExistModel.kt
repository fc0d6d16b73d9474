/*
 * Wraps one email string; toString returns it for display in adapters.
 */
package nl.fentaro.syntess.koudemap

data class EmailExistModel(val emailNamen: String) {
    override fun toString(): String {
        return emailNamen
    }
}
