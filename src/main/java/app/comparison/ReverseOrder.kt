package app.comparison

/**
 * A [Comparator] that imposes the reverse of the natural ordering on [Comparable]
 * objects.
 */
internal object ReverseOrder : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return compareReversed(a, b)
    }

    fun compareReversed(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        // The arguments are swapped, so compare(1, 2) returns a positive value.
        return b.compareTo(a)
    }

    /**
     * Reversing the reverse gives back the natural order.
     */
    override fun reversed() = NaturalOrder
}
