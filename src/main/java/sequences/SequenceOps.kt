/*
 * Converts a sequence to an iterable, to a lazily mapped sequence, or to a collection or list by
 * copying items in iteration order.
 */
package sequences

import collections.optimizeReadOnlyList

fun <T> LazySequence<T>.asIterable(): Iterable<T> = object : Iterable<T> {
    override fun iterator(): Iterator<T> = this@asIterable.iterator()
}

fun <T, R> LazySequence<T>.map(transform: (T) -> R): LazySequence<R> = TransformingSequence(this, transform)

/**
 * Returns the same destination that was passed in, after adding each item.
 */
fun <T, C: MutableCollection<in T>> LazySequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

fun <T> LazySequence<T>.toList(): List<T> = toMutableList().optimizeReadOnlyList()

fun <T> LazySequence<T>.toMutableList(): MutableList<T> = toCollection(ArrayList())
