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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** AirtableClient's rules, against the Airtable stand-in. */
class AirtableClientTest {
    private val token = "patStandInToken.0001"
    private lateinit var airtable: AirtableStandIn
    private lateinit var client: AirtableClient
    private val fournisseurs = "tblKuOkWWo53Owtwk"
    private val produits = "tblTIDFbzyJca74zE"

    @Before
    fun start() {
        airtable = AirtableStandIn(token).start()
        client = AirtableClient(token)
    }

    @After
    fun stop() = airtable.stop()

    @Test
    fun createReadsTheNewRecordIdAndRefusalsGiveTheApiMessage() = runBlocking {
        // createFournisseur returns a pair: the new record id, or an error message when the write
        // is refused.
        val (id, err) = client.createFournisseur(FournisseurDraft(nom = "Foshan Metal"))
        assertNull(err)
        assertEquals("Foshan Metal", airtable.fields(fournisseurs, id!!)!!.getString("fldJeu0PoZNFRM9FA"))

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
            // Each response is closed so its connection is released.
            http.newCall(request).execute().close()
        }
        val all = client.listAllInfoPays()
        assertEquals(123, all.size)
        assertTrue(all.any { it.pays == "Pays 119" })
    }

    @Test
    fun updateClearsBlanksAndEmptiedLinksButKeepsTheNoteAndCard() = runBlocking {
        val draft = FournisseurDraft(nom = "Foshan Metal", ville = "Foshan", note = 0, paysLinkIds = "recInfoPaysCN0001", carteVisiteUrl = "http://cards.example.com/a.png")
        val id = client.createFournisseur(draft).first!!
        val created = airtable.fields(fournisseurs, id)!!
        assertFalse(created.has("fldHkzt3NSMfZVsfN"))
        assertEquals("http://cards.example.com/a.png", created.getJSONArray("fldd6Nv5R1jnvbwjt").getJSONObject(0).getString("url"))

        assertTrue(client.updateFournisseur("recFournisseur001", FournisseurDraft(nom = "Shenzhen Glassworks", note = 0)))
        val updated = airtable.fields(fournisseurs, "recFournisseur001")!!
        // The seeded note of 4 survives an update whose draft says note = 0.
        assertEquals(4, updated.getInt("fldHkzt3NSMfZVsfN"))
        for (cleared in listOf("fldF5G1ZPOjSbyEwf", "fldh3DfUTqrIz6WaB", "fld9jrC1zYSNIAl83", "fldeq9ZohPd9nmGbU", "fld8BztyGD7zRFuPl")) {
            assertFalse(cleared, updated.has(cleared))
        }
    }

    @Test
    fun usdPriceGoesAsANumberWithACommaAcceptedElseAsText() = runBlocking {
        // " 12,5 " is trimmed and its comma is taken as the decimal mark, so the stored cell is
        // the number 12.5, not text.
        assertTrue(client.updateProduit("recProduit0000002", ProduitUpdate(fournisseurId = "recFournisseur001", prixUsd = " 12,5 ")))
        assertEquals(12.5, airtable.fields(produits, "recProduit0000002")!!.get("fld8ZON0ixm1xbugg"))
        // Text that does not parse as a number is written as the text itself. The second checked
        // field stays unwritten.
        assertTrue(client.updateProduit("recProduit0000002", ProduitUpdate(fournisseurId = "recFournisseur001", prixUsd = "env. 12")))
        val saved = airtable.fields(produits, "recProduit0000002")!!
        assertEquals("env. 12", saved.get("fld8ZON0ixm1xbugg"))
        assertFalse(saved.has("fldhWm7yNMeZrnnUE"))
    }

    @Test
    fun photoTypeComesFromItsMimeTypeElseItsFileName() = runBlocking {
        for ((type, name) in listOf("image/jpg" to "a.bin", "" to "scan.PNG", "image/*" to "photo")) {
            assertEquals(true to "", client.uploadProductPhotoBinary("recProduit0000003", byteArrayOf(1, 2), name, type))
        }
        val photos = airtable.fields(produits, "recProduit0000003")!!.getJSONArray("fldmjhzxGNqG0OGJt")
        assertEquals(listOf("image/jpeg", "image/png", "image/jpeg"), (0 until photos.length()).map { photos.getJSONObject(it).getString("type") })
    }

    @Test
    fun linkedProductsComeFromTheForwardLinkElseFromTheSupplierIds() = runBlocking {
        // Here one id is passed, yet two names come back. So for this supplier the products are
        // found from links stored in the base, not from the passed ids.
        val forward = client.listProduitsLinkedToFournisseur(Fournisseur(id = "recFournisseur001", nom = "", produitLinkIds = "recProduit0000003"))
        assertEquals(listOf("Vase soufflé", "Photophore"), forward.map { it.nom })
        // For this supplier the passed ids are used: two are given and only one matching product
        // is returned.
        val stored = client.listProduitsLinkedToFournisseur(Fournisseur(id = "recFournisseur003", nom = "", produitLinkIds = "recProduit0000003, recProduit0000009"))
        assertEquals(listOf("Bol émaillé"), stored.map { it.nom })
    }

    @Test
    fun salonLabelsShowTheYearOnlyWhenThereIsOne() = runBlocking {
        // A salon with a year is labelled "name (year)". One without a year is labelled by its
        // name alone.
        assertEquals(
            listOf("recSalonCanton001" to "Canton Fair (2025)", "recSalonAmbient01" to "Ambiente"),
            client.listAllSalonForPicker(),
        )
    }
}
