/*
 * Caches the first result of a context-taking initializer, and later calls return it whatever
 * context they pass.
 */
package ca.zalrivia.kau.utils

import android.content.Context

/** A value made once, from the first context it is asked with. */
fun <T> lazyContext(initializer: (Context) -> T) = LazyContext(initializer)

class LazyContext<T>(private val initializer: (Context) -> T) {
    // This is kept apart from value so that a null result also counts as made and the initializer
    // never runs twice.
    private var made = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    operator fun invoke(context: Context): T {
        if (!made) {
            value = initializer(context)
            made = true
        }
        return value as T
    }
}
