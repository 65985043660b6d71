package com.example.appsalon.data

import airtable.AirtableStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** AirtableClient's rules, against the Airtable stand-in. */
class AirtableClientTest {
    private val token = "patStandInToken.0001"
    private lateinit var airtable: AirtableStandIn
    private lateinit var client: AirtableClient

    @Before
    fun start() {
        airtable = AirtableStandIn(token).start()
        client = AirtableClient(token)
    }

    @After
    fun stop() = airtable.stop()

    @Test
    fun createReadsTheNewRecordIdAndRefusalsGiveTheApiMessage() = runBlocking {
        val (id, err) = client.createFournisseur(FournisseurDraft(nom = "Foshan Metal"))
        assertNull(err)
        assertEquals("Foshan Metal", airtable.fields("tblKuOkWWo53Owtwk", id!!)!!.getString("fldJeu0PoZNFRM9FA"))

        val (refusedId, message) = AirtableClient("patWrongToken").createProduit(ProduitDraft(fournisseurId = id))
        assertNull(refusedId)
        assertEquals("Authentication required", message)
    }

    @Test
    fun pagedReadGathersEveryPage() = runBlocking {
        val http = OkHttpClient()
        repeat(120) { i ->
            val body = JSONObject().put("fields", JSONObject().put("fld3J58vShPxZsXBW", "Pays $i")).toString()
            val request = Request.Builder().url(System.getProperty("airtable.url") + "v0/YOUR_BASE_ID/tbl2Z3p7yV4R2LJeG")
                .header("Authorization", "Bearer $token")
                .post(body.toRequestBody("application/json".toMediaType())).build()
            http.newCall(request).execute().close()
        }
        val all = client.listAllInfoPays()
        assertEquals(123, all.size)
        assertTrue(all.any { it.pays == "Pays 119" })
    }
}
