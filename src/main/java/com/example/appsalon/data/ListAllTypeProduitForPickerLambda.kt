/*
 * Maps a product-type record to an (id, label) pair for a picker, using its name field or the
 * record id when the name is blank.
 */
package com.example.appsalon.data

import org.json.JSONObject

internal object ListAllTypeProduitForPickerLambda : (String, JSONObject) -> Pair<String, String> {
    override fun invoke(recordId: String, fields: JSONObject): Pair<String, String> {
        val nom = AirtableFieldParser.stringField(fields, "fldyv03m5A8s6gNPR")
        val label = nom.ifBlank { recordId }
        return recordId to label
    }
}
