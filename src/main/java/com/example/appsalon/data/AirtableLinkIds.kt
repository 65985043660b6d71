/*
 * Pulls distinct Airtable record ids out of free text and appends id lists to JSON arrays.
 */
package com.example.appsalon.data

import org.json.JSONArray

fun parseAirtableRecordIds(raw: String): List<String> =
    RECORD_ID_REGEX.findAll(raw).map { it.value }.distinct().toList()

fun putRecordIds(array: JSONArray, ids: List<String>) = array.apply {
    ids.forEach { put(it) }
}

private val RECORD_ID_REGEX = Regex("rec[a-zA-Z0-9]{14,}")
