/*
 * Shared logger under tag KAU whose default filter rejects every priority.
 */
package logging

internal object DefaultLogger: BaseLogger("KAU", NoLogFilter) {

    object NoLogFilter: (Int) -> Boolean {
        override fun invoke(l: Int): Boolean = false
    }
}
