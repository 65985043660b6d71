/*
 * Turns raw Airtable field maps (JSONObject keyed by field id) into plain values and app model
 * objects. Each typed reader returns an empty default ("", 0 or false) when the field is absent or
 * JSON null; otherwise it converts the value through scalarToString or scalarToInt, which also
 * unwrap arrays and objects. The to* mappers call these readers with fixed field ids and pass the
 * results positionally, so their argument order must match the model constructors.
 */
package com.example.appsalon.data

import org.json.JSONArray
import org.json.JSONObject

/**
 * Parsing des champs Airtable (JSON brut).
 */
object AirtableFieldParser {

    fun stringField(fields: JSONObject, fieldId: String): String {
        // Missing and JSON-null fields both give "", so callers cannot tell them apart from an
        // empty text.
        if (!fields.has(fieldId) || fields.isNull(fieldId)) return ""
        return scalarToString(fields.get(fieldId))
    }

    fun intField(fields: JSONObject, fieldId: String): Int {
        if (!fields.has(fieldId) || fields.isNull(fieldId)) return 0
        // Numeric text is truncated, so "12.7" gives 12, and unparseable text gives 0.
        return scalarToInt(fields.get(fieldId))
    }

    fun boolField(fields: JSONObject, fieldId: String): Boolean {
        if (!fields.has(fieldId) || fields.isNull(fieldId)) return false
        val v = fields.get(fieldId)
        // Only true, a non-zero number after truncation (so 0.5 is false), "true" in any case, or
        // "1" count as true; "yes" or an object is false.
        return when (v) {
            is Boolean -> v
            is Number -> v.toInt() != 0
            is String -> v.equals("true", ignoreCase = true) || v == "1"
            else -> false
        }
    }

    /** Liens Airtable : premier record lié. */
    fun linkRecordId(fields: JSONObject, fieldId: String): String {
        if (!fields.has(fieldId) || fields.isNull(fieldId)) return ""
        val raw = fields.get(fieldId)
        // A non-array value, such as a plain string, counts as no link instead of being returned
        // as is.
        if (raw !is JSONArray || raw.length() == 0) return ""
        return scalarToString(raw.get(0))
    }

    /** Liens Airtable : plusieurs récids séparés par des virgules. */
    fun linkRecordIdsCsv(fields: JSONObject, fieldId: String): String {
        if (!fields.has(fieldId) || fields.isNull(fieldId)) return ""
        val raw = fields.get(fieldId)
        if (raw !is JSONArray || raw.length() == 0) return ""
        // Blank entries are dropped and duplicates kept, so ["recA", "", "recA"] gives "recA,
        // recA".
        return buildList {
            for (i in 0 until raw.length()) {
                val id = scalarToString(raw.get(i)).trim()
                if (id.isNotBlank()) add(id)
            }
        }.joinToString(", ")
    }

    /**
     * Arguments are positional, so this order must follow the InfoPays constructor.
     */
    fun toInfoPays(recordId: String, fields: JSONObject): InfoPays =
        InfoPays(
            recordId,
            stringField(fields, "fld3J58vShPxZsXBW"),
            stringField(fields, "fld1u06JjsMeyGCDM"),
            stringField(fields, "fldVb1yYdlq3ZGpQB"),
        )

    /**
     * Mixes text fields, one integer, four comma-joined link lists and the first attachment URL,
     * all passed by position.
     */
    fun toFournisseur(recordId: String, fields: JSONObject): Fournisseur {
        return Fournisseur(
            recordId,
            stringField(fields, "fldJeu0PoZNFRM9FA"),
            stringField(fields, "fldF5G1ZPOjSbyEwf"),
            stringField(fields, "fldtFztub3sug9bU5"),
            stringField(fields, "fldWp2JGeN5JHZoZV"),
            stringField(fields, "fld1wEqUeRw5bBR1K"),
            stringField(fields, "fldtvT7dNBwaRkXVQ"),
            stringField(fields, "fldh3DfUTqrIz6WaB"),
            stringField(fields, "fldz6dKrBQ3qw3fjb"),
            stringField(fields, "fldbFEktuB3wcuM1R"),
            stringField(fields, "fldBNc70LO3LOaEp1"),
            stringField(fields, "fldwM5QyAI9wyXiTy"),
            stringField(fields, "fld7BKQAIAdkZ5o5W"),
            intField(fields, "fldHkzt3NSMfZVsfN"),
            linkRecordIdsCsv(fields, "fld9jrC1zYSNIAl83"),
            linkRecordIdsCsv(fields, "fldeq9ZohPd9nmGbU"),
            linkRecordIdsCsv(fields, "fld8BztyGD7zRFuPl"),
            linkRecordIdsCsv(fields, "fldCVFwHLzw9ESanq"),
            firstAttachmentUrl(fields, "fldd6Nv5R1jnvbwjt"),
        )
    }

    /** Première URL de pièce jointe Airtable, vide si aucun fichier. */
    fun firstAttachmentUrl(fields: JSONObject, fieldId: String): String {
        if (!fields.has(fieldId) || fields.isNull(fieldId)) return ""
        val raw = fields.get(fieldId)
        if (raw !is JSONArray || raw.length() == 0) return ""
        // If the first entry is not an object the result is "", even when later entries are
        // attachments; a missing url key also gives "".
        val first = raw.optJSONObject(0) ?: return ""
        return first.optString("url").trim()
    }

    fun toProduitLite(recordId: String, fields: JSONObject): ProduitLite {
        val prixUsdRaw = stringField(fields, "fld8ZON0ixm1xbugg")
        val prixBrut = stringField(fields, "fld28YZEixKmqO0Am")
        val prixEur = stringField(fields, "fld9DjXU54YwepgDT")
        // Takes the first non-blank of prixUsdRaw, prixBrut and prixEur; e.g. "", "" and "12"
        // gives "12", and all blank gives "".
        val prixUsdAuto = when {
            prixUsdRaw.isNotBlank() -> prixUsdRaw
            prixBrut.isNotBlank() -> prixBrut
            else -> prixEur
        }
        return ProduitLite(
            recordId,
            stringField(fields, "fldrSW0vBe514bO8t"),
            stringField(fields, "fld7fH7nIPk06rFjY"),
            linkRecordId(fields, "fldAYJc2PaB0MHdaL"),
            prixBrut,
            stringField(fields, "fldNpuXXcCbSFsb3G"),
            prixUsdRaw,
            prixUsdAuto,
            prixEur,
            stringField(fields, "fld9LUGiUgS8yHFot"),
            stringField(fields, "fldzJtQTzdgwTCgaj"),
            stringField(fields, "fldJi2AIVD6kvqoJV"),
            stringField(fields, "fldpHX8LPm7WN2Pfg"),
            stringField(fields, "fldz7UcpljQoWra22"),
            intField(fields, "fldmwr0DJWq9rwJKN"),
            stringField(fields, "fldxYjGt7ac8nLIaV"),
            boolField(fields, "fldX7eW9DAThjZm9I"),
            stringField(fields, "fldnQsgdmFs7OZFI1"),
            stringField(fields, "fld0crPUa4ogBjuMD"),
            linkRecordIdsCsv(fields, "fldhWm7yNMeZrnnUE"),
            linkRecordIdsCsv(fields, "fldRhMRFIGPLg0col"),
            intField(fields, "fldnslmNrtUTNfXwE"),
        )
    }

    /**
     * Arrays collapse to their first item recursively; objects prefer "name", then "value", and
     * otherwise fall back to their JSON text.
     */
    private fun scalarToString(raw: Any?): String = when (raw) {
        null -> ""
        is String -> raw
        is Number -> raw.toString()
        is Boolean -> raw.toString()
        is JSONArray -> firstListItemAsString(raw)
        is JSONObject -> raw.optString("name", raw.optString("value", raw.toString()))
        else -> raw.toString()
    }

    private fun firstListItemAsString(arr: JSONArray): String {
        if (arr.length() == 0) return ""
        return scalarToString(arr.get(0))
    }

    private fun scalarToInt(raw: Any?): Int = when (raw) {
        null -> 0
        is Number -> raw.toInt()
        is String -> {
            val s = raw.toDoubleOrNull()
            // "3.9" gives 3, "-2.5" gives -2 and "abc" gives 0.
            if (s != null) s.toInt() else raw.toIntOrNull() ?: 0
        }
        is JSONArray -> if (raw.length() > 0) scalarToInt(raw.get(0)) else 0
        else -> 0
    }
}
