/*
 * Maps a salon record to an (id, label) pair for a picker.
 */
package com.example.appsalon.data

import org.json.JSONObject

internal object ListAllSalonForPickerLambda : (String, JSONObject) -> Pair<String, String> {
    override fun invoke(recordId: String, fields: JSONObject): Pair<String, String> {
        val nomInterne = AirtableFieldParser.stringField(fields, "fld6LBKTwoYkCnIyF")
        // The label is the first non-blank of two name fields, and otherwise the record id, so a
        // blank first field and "Salon A" in the second give (id, "Salon A").
        val label = nomInterne
            .ifBlank { AirtableFieldParser.stringField(fields, "fldaNwdGyq1Ark5Z7") }
            .ifBlank { recordId }
        return recordId to label
    }
}
