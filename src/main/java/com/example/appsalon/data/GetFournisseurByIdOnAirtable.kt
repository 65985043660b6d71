/*
 * Fetches one Fournisseur record by id from Airtable on the IO dispatcher, asking for fields keyed
 * by field id. AirtableFieldParser then builds the result from the record id and those fields, and
 * any non-success status gives null.
 */
package com.example.appsalon.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

private suspend fun getFournisseurById(recordId: String, client: AirtableClient): Fournisseur? =
    withContext(Dispatchers.IO) {
        val url = "https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk/$recordId?returnFieldsByFieldId=true"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${client.token}")
            .get()
            .build()
        client.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@use null
            val json = JSONObject(response.body?.string().orEmpty())
            // A reply without a fields object is parsed as if it had no fields, so the parser
            // still runs instead of failing.
            val fields = json.optJSONObject("fields") ?: JSONObject()
            AirtableFieldParser.toFournisseur(recordId, fields)
        }
    }
