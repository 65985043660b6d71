package com.example.appsalon.data

/**
 * Case-insensitive ordering: "abc" and "ABC" return 0, so their relative order is left to the
 * sort.
 */
internal class CollectDistinctPrioriteLambda5SortedByComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        val a2 = a.lowercase()
        val b2 = b.lowercase()
        return compareValues(a2, b2)
    }
}
