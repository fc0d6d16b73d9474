/*
 * Wraps an iterator as a sequence that hands back that same iterator, then wraps it in
 * ConstrainedSequence unless it already is one.
 */
package sequences

fun <T> Iterator<T>.asSequence(): LazySequence<T> = object : LazySequence<T> {
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

@PublishedApi
internal fun <T> LazySequence<T>.constrainOnce(): LazySequence<T> =
        when (this) {
            is ConstrainedSequence<*> -> this
            else -> ConstrainedSequence(this)
        }
