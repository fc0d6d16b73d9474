/*
 * isEmpty depends on direction: from 5 to 3 by 1 is empty, but by -1 it is not.
 */
package ranges

/**
 * Ints from first to last by step.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) {
    val first: Int = start

    val last: Int = endInclusive

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
