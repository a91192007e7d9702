/*
 * Compares nullable values with null sorting first, and exposes a shared natural-order comparator.
 */
package app.comparison

fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    return a.compareTo(b)
}

fun <T : Comparable<T>> naturalOrder() = NaturalOrder as Comparator<T>
