/*
 * Shrinks empty and one-element lists to the standard immutable forms, and longer lists are
 * returned as they are.
 */
package collections

/**
 * An empty or one-element list becomes the shared immutable form.
 */
fun <T> List<T>.optimizeReadOnlyList(): List<T> = when (size) {
    0 -> emptyList()
    1 -> listOf(this[0])
    else -> this
}
