/*
 * Orders strings alphabetically while ignoring case by comparing their lowercase forms.
 */
package com.example.appsalon.data

internal class CaseInsensitiveComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        return compareValues(a.lowercase(), b.lowercase())
    }
}
