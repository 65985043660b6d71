/*
 * Sends one Airtable PATCH that writes a ProduitUpdate onto a product record, addressing fields by
 * field id, and returns whether the HTTP status was successful; OkHttp's blocking execute runs on
 * the calling thread.
 */
package com.example.appsalon.data

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

suspend fun updateProduitRecord(
    recordId: String,
    update: ProduitUpdate,
    client: AirtableClient
): Boolean {
    // Keys are Airtable field ids of the products table
    val fields = JSONObject()
    fields.put("fldAYJc2PaB0MHdaL", JSONArray().put(update.fournisseurId))
    fields.put("fld28YZEixKmqO0Am", update.prixBrut)
    fields.put("fldJi2AIVD6kvqoJV", update.moq)
    fields.put("fldNpuXXcCbSFsb3G", update.devise)
    fields.put("fldpHX8LPm7WN2Pfg", update.matiere)
    fields.put("fldz7UcpljQoWra22", update.couleur)
    fields.put("fldxYjGt7ac8nLIaV", update.notes)
    fields.put("fldX7eW9DAThjZm9I", update.coupDeCoeur)
    // A note of zero or less is omitted, so PATCH leaves the stored rating unchanged.
    if (update.note > 0) fields.put("fldmwr0DJWq9rwJKN", update.note)
    val prixUsd = update.prixUsd.trim()
    // putPrixUsd is an extension made available through the client, hence with(client); a blank
    // price adds no field.
    if (prixUsd.isNotBlank()) with(client) { fields.putPrixUsd(prixUsd) }
    fields.put(
        "fldhWm7yNMeZrnnUE",
        putRecordIds(JSONArray(), parseAirtableRecordIds(update.typeProduitLinkIds))
    )
    fields.put(
        "fldRhMRFIGPLg0col",
        putRecordIds(JSONArray(), parseAirtableRecordIds(update.salonLinkIds))
    )
    // Attachments take an array of url objects; a null or blank photo is omitted.
    update.photoUrl?.takeIf { it.isNotBlank() }?.let { url ->
        fields.put("fldmjhzxGNqG0OGJt", JSONArray().put(JSONObject().put("url", url.trim())))
    }
    val payload = JSONObject().put("fields", fields)
    val req = Request.Builder()
        .url("https://api.airtable.com/v0/YOUR_BASE_ID/tblTIDFbzyJca74zE/$recordId?typecast=true")
        .header("Authorization", "Bearer ${client.token}")
        .header("Content-Type", "application/json")
        .patch(payload.toString().toRequestBody(client.jsonType))
        .build()
    // use closes the response; a network error throws rather than returning false.
    client.client.newCall(req).execute().use { r -> return r.isSuccessful }
}
