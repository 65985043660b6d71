/*
 * Deletes one record, chosen by id, from a fixed Airtable table on the IO dispatcher. It returns
 * whether the server answered with a success status.
 */
package com.example.appsalon.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun deleteFournisseurRecord(recordId: String, client: AirtableClient): Boolean =
    withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk/$recordId")
            .header("Authorization", "Bearer ${client.token}")
            .delete()
            .build()
        // A non-2xx answer such as 404 yields false, but a network failure throws from execute.
        // The response is closed by use.
        client.client.newCall(request).execute().use { response ->
            response.isSuccessful
        }
    }
