/*
 * Orders strings while ignoring case by comparing their lowercase forms, so "b" sorts before "C".
 */
package com.example.appsalon.data

internal class CollectDistinctPrioriteSortedByComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        return compareValues(a.lowercase(), b.lowercase())
    }
}
