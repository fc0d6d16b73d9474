/*
 * Makes a lazy value that invalidate drops. value runs the initializer on the first read after
 * creation or after invalidate, under the same lock as invalidate.
 */
package ca.zalrivia.kau.kpref

/** A lazy value that [invalidate] drops, so the next read makes it again. */
fun <T> lazyResettable(initializer: () -> T) = LazyResettable(initializer)

class LazyResettable<T>(private val initializer: () -> T) : Lazy<T> {
    // A flag rather than a null check marks the value as made, so a null result is kept, not
    // recomputed.
    private var made = false
    private var held: T? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T
        @Synchronized get() {
            if (!made) {
                held = initializer()
                made = true
            }
            return held as T
        }

    override fun isInitialized() = made

    @Synchronized
    fun invalidate() {
        made = false
        held = null
    }
}
