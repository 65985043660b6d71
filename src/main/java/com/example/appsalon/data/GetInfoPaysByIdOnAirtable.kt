/*
 * Fetches one InfoPays record by id from Airtable on the IO dispatcher, with fields keyed by field
 * id. A non-success status gives null, and otherwise AirtableFieldParser builds the result.
 */
package com.example.appsalon.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

private suspend fun getInfoPaysById(
    recordId: String,
    client: AirtableClient
): InfoPays? = withContext(Dispatchers.IO) {
    val url = "https://api.airtable.com/v0/YOUR_BASE_ID/tbl2Z3p7yV4R2LJeG/$recordId?returnFieldsByFieldId=true"
    val request = Request.Builder()
        .url(url)
        .header("Authorization", "Bearer ${client.token}")
        .get()
        .build()
    client.client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) return@withContext null
        val json = JSONObject(response.body?.string().orEmpty())
        val fields = json.optJSONObject("fields") ?: JSONObject()
        // The id comes from the reply, and the requested recordId is used only when the reply has
        // no "id".
        AirtableFieldParser.toInfoPays(json.optString("id", recordId), fields)
    }
}
