/*
 * These tests check how AirtableFieldParser turns raw JSON cells into text, numbers, flags, record
 * ids and attachment URLs. They also check that a missing, null or ill-typed cell yields "", 0 or
 * false rather than failing. They cover the price fallback in toProduitLite and the free-text id
 * scan in parseAirtableRecordIds.
 */
package com.example.appsalon.data

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AirtableFieldParserTest {
    /**
     * This one fixture holds one cell of each shape the parser meets: plain, numeric, select
     * object, nested lookup array, link array with a blank entry, JSON null and attachment list.
     */
    private val fields = JSONObject()
        .put("text", "Verre")
        .put("number", 12.5)
        .put("numberText", "12.7")
        .put("select", JSONObject().put("name", "🔴 Haute"))
        .put("lookup", JSONArray().put(JSONArray().put("Atelier Jaipur")))
        .put("links", JSONArray().put("recAAAAAAAAAAAAAA").put(" ").put("recBBBBBBBBBBBBBB"))
        .put("null", JSONObject.NULL)
        .put("checkText", "TRUE")
        .put("half", 0.5)
        .put("card", JSONArray().put(JSONObject().put("url", " http://x/card.png ")))

    @Test
    fun cellsConvertToTextNumbersAndFlags() {
        assertEquals("Verre", AirtableFieldParser.stringField(fields, "text"))
        // A numeric cell is read as its text form.
        assertEquals("12.5", AirtableFieldParser.stringField(fields, "number"))
        // A select cell is an object, and its name is returned.
        assertEquals("🔴 Haute", AirtableFieldParser.stringField(fields, "select"))
        // A lookup holds arrays inside an array, and the innermost first value is returned.
        assertEquals("Atelier Jaipur", AirtableFieldParser.stringField(fields, "lookup"))
        assertEquals("", AirtableFieldParser.stringField(fields, "null"))
        assertEquals("", AirtableFieldParser.stringField(fields, "missing"))
        // "12.7" gives 12, so the value is truncated, not rounded.
        assertEquals(12, AirtableFieldParser.intField(fields, "numberText"))
        assertEquals(0, AirtableFieldParser.intField(fields, "text"))
        assertEquals(0, AirtableFieldParser.intField(fields, "missing"))
        // The text "TRUE" counts as checked, while the number 0.5 does not.
        assertTrue(AirtableFieldParser.boolField(fields, "checkText"))
        assertFalse(AirtableFieldParser.boolField(fields, "half"))
        assertFalse(AirtableFieldParser.boolField(fields, "missing"))
    }

    @Test
    fun linksAndAttachments() {
        assertEquals("recAAAAAAAAAAAAAA", AirtableFieldParser.linkRecordId(fields, "links"))
        // The blank " " entry is skipped and the remaining ids are joined with ", ".
        assertEquals("recAAAAAAAAAAAAAA, recBBBBBBBBBBBBBB", AirtableFieldParser.linkRecordIdsCsv(fields, "links"))
        assertEquals("", AirtableFieldParser.linkRecordIdsCsv(fields, "text"))
        // The attachment URL is returned trimmed. A cell of plain strings gives "".
        assertEquals("http://x/card.png", AirtableFieldParser.firstAttachmentUrl(fields, "card"))
        assertEquals("", AirtableFieldParser.firstAttachmentUrl(fields, "links"))
    }

    @Test
    fun productPriceIsTheUsdFieldElseTheGrossPriceElseTheEuroPrice() {
        fun price(vararg pairs: Pair<String, String>) =
            AirtableFieldParser.toProduitLite("rec1", JSONObject(pairs.toMap())).prixUsd
        // The price is taken in this order: the USD field, then fld28YZEixKmqO0Am, then
        // fld9DjXU54YwepgDT. A blank " " counts as missing, so the last case falls through to "9".
        assertEquals("12.5", price("fld8ZON0ixm1xbugg" to "12.5", "fld28YZEixKmqO0Am" to "10", "fld9DjXU54YwepgDT" to "9"))
        assertEquals("10", price("fld28YZEixKmqO0Am" to "10", "fld9DjXU54YwepgDT" to "9"))
        assertEquals("9", price("fld28YZEixKmqO0Am" to " ", "fld9DjXU54YwepgDT" to "9"))
        assertEquals("", price())
    }

    @Test
    fun recordIdsAreFoundInAnyTextKeptInOrderOnce() {
        // The repeated id is kept once, at its first position. "rec123" is not taken as an id.
        assertEquals(
            listOf("recBBBBBBBBBBBBBB", "recAAAAAAAAAAAAAA"),
            parseAirtableRecordIds("recBBBBBBBBBBBBBB, x recAAAAAAAAAAAAAA;recBBBBBBBBBBBBBB rec123"),
        )
        assertEquals(emptyList<String>(), parseAirtableRecordIds("aucun lien"))
    }
}
