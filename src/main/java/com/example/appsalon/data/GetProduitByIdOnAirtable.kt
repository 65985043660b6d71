/*
 * Fetches one product record by id from Airtable on the IO dispatcher, with fields keyed by field
 * id. AirtableFieldParser turns it into a ProduitLite, and a non-success status gives null.
 */
package com.example.appsalon.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

private suspend fun getProduitById(recordId: String, client: AirtableClient): ProduitLite? =
    withContext(Dispatchers.IO) {
        val url = "https://api.airtable.com/v0/YOUR_BASE_ID/tblTIDFbzyJca74zE/$recordId?returnFieldsByFieldId=true"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${client.token}")
            .get()
            .build()
        client.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@use null
            val json = JSONObject(response.body?.string().orEmpty())
            val fields = json.optJSONObject("fields") ?: JSONObject()
            // The id comes from the reply, and the requested recordId is used only when it is
            // absent. A missing fields object is treated as an empty one.
            AirtableFieldParser.toProduitLite(json.optString("id", recordId), fields)
        }
    }
