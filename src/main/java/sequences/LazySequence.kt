/*
 * The operator iterator() lets for-loops run over any implementer.
 */
package sequences

/**
 * Values that are produced only as they are iterated.
 */
interface LazySequence<out T> {
    operator fun iterator(): Iterator<T>
}
