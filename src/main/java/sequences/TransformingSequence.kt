/*
 * Applies the transformer lazily, one item per next call, with no buffering; each iterator call
 * starts a fresh source iterator.
 */
package sequences

@PublishedApi
internal class TransformingSequence<T, R>(
    private val sequence: LazySequence<T>,
    private val transformer: (T) -> R
): LazySequence<R> {
    override fun iterator() = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next() = transformer(iterator.next())
    }
}
