package app.comparison

/**
 * A [Comparator] that orders [Comparable] objects using their [natural ordering][compareTo].
 */
internal object NaturalOrder : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return compareNonNull(a, b)
    }

    fun compareNonNull(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }

    /**
     * Reversing gives the shared ReverseOrder object, and reversing that gives NaturalOrder again.
     */
    override fun reversed() = ReverseOrder
}
