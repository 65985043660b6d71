package com.example.appsalon

import android.widget.EditText
import android.widget.TextView
import com.example.appsalon.data.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductJobsTest : AppTestSupport() {
    private val produits = "tblTIDFbzyJca74zE"

    private fun openList() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_go_products)
        waitUntil("the products") { rows(R.id.recycler_products, R.id.text_product_name).size == 3 }
    }

    private fun openDetail(name: String) {
        openList()
        tapRow(R.id.recycler_products, rows(R.id.recycler_products, R.id.text_product_name).indexOf(name))
        waitUntil("the detail") { text(R.id.text_product_name) == name }
    }

    @Test
    fun listShowsCachesSearchesAndOpensTheDetail() {
        openList()
        assertEquals(listOf("Vase soufflé", "Photophore", "Bol émaillé"), rows(R.id.recycler_products, R.id.text_product_name))
        assertEquals(listOf("Shenzhen Glassworks", "Shenzhen Glassworks", "Atelier Jaipur"), rows(R.id.recycler_products, R.id.text_product_supplier))
        assertEquals("Prix $: 12.5 | MOQ: 200 | ★★★★☆", rows(R.id.recycler_products, R.id.text_product_meta)[0])
        assertTrue(SessionManager(activity).getProduitsCache().contains("Bol émaillé"))

        view<EditText>(R.id.edit_search_product).setText("jaipur")
        idle()
        assertEquals(listOf("Bol émaillé"), rows(R.id.recycler_products, R.id.text_product_name))
        view<EditText>(R.id.edit_search_product).setText("PHOTO")
        idle()
        assertEquals(listOf("Photophore"), rows(R.id.recycler_products, R.id.text_product_name))
        tapRow(R.id.recycler_products, 0)
        waitForDestination(R.id.ProductDetailFragment)
        assertEquals("recProduit0000002", nav.currentBackStackEntry?.arguments?.getString("produitId"))
    }

    @Test
    fun listFallsBackToTheCacheWhenTheReadGivesNothing() {
        openList()
        SessionManager(activity).saveToken("patRevokedToken")
        click(R.id.button_products_back_dashboard)
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_go_products)
        waitUntil("the cached products") { rows(R.id.recycler_products, R.id.text_product_name).size == 3 }
        assertEquals("Prix $: 12.5 | MOQ: 200 | ★★★★☆", rows(R.id.recycler_products, R.id.text_product_meta)[0])
    }

    @Test
    fun detailShowsTheProductAndDeletes() {
        openDetail("Vase soufflé")
        assertEquals("Shenzhen Glassworks", text(R.id.text_product_supplier))
        assertEquals("Prix $: 12.5", text(R.id.text_product_price))
        assertEquals("MOQ: 200", text(R.id.text_product_moq))
        assertEquals("Note: 4/5", text(R.id.text_product_note))
        val more = text(R.id.text_product_more)
        assertTrue(more, more.startsWith("ID produit: 1\nMatière: Verre\nCouleur: Bleu"))
        assertTrue(more, more.contains("Coup de cœur: Oui"))
        click(R.id.button_edit_product)
        waitForDestination(R.id.EditProduitFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the detail again") { text(R.id.text_product_name) == "Vase soufflé" }

        click(R.id.button_delete_product)
        waitForDestination(R.id.ProductsFragment)
        assertNull(airtable.fields(produits, "recProduit0000001"))
    }

    @Test
    fun detailLeftBeforeItLoadsLoadsAgainOnReturn() {
        openList()
        airtable.delayMillis = 300
        tapRow(R.id.recycler_products, 0)
        click(R.id.button_edit_product)
        waitForDestination(R.id.EditProduitFragment)
        runFor(500)
        airtable.delayMillis = 0
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the detail") { text(R.id.text_product_name) == "Vase soufflé" }
    }

    @Test
    fun editProductPrefillsRequiresTheSupplierAndSavesWithItsPhoto() {
        openDetail("Photophore")
        click(R.id.button_edit_product)
        waitUntil("the form") { text(R.id.edit_fournisseur_id) == "recFournisseur001" }
        assertEquals("4.2", text(R.id.edit_prix_brut))
        assertEquals("3", text(R.id.edit_note))

        view<EditText>(R.id.edit_fournisseur_id).setText(" ")
        click(R.id.button_save_produit)
        assertEquals("Fournisseur ID requis", lastToast())

        view<EditText>(R.id.edit_fournisseur_id).setText("recFournisseur002")
        view<EditText>(R.id.edit_prix_usd).setText("0,65")
        view<EditText>(R.id.edit_devise).setText("")
        view<EditText>(R.id.edit_type_produit_ids).setText("recTypeProduit002")
        click(R.id.button_pick_photo)
        answerPicker("photophore.png")
        click(R.id.button_save_produit)
        waitForDestination(R.id.ProductDetailFragment)

        val saved = airtable.fields(produits, "recProduit0000002")!!
        assertEquals("recFournisseur002", saved.getJSONArray("fldAYJc2PaB0MHdaL").getString(0))
        assertEquals(0.65, saved.getDouble("fld8ZON0ixm1xbugg"), 0.0)
        assertFalse(saved.has("fldNpuXXcCbSFsb3G"))
        assertEquals("recTypeProduit002", saved.getJSONArray("fldhWm7yNMeZrnnUE").getString(0))
        assertEquals("photophore.png", saved.getJSONArray("fldmjhzxGNqG0OGJt").getJSONObject(0).getString("filename"))
        waitUntil("the new supplier") { text(R.id.text_product_supplier) == "Atelier Jaipur" }
    }

    @Test
    fun newProductFromTheDashboardIsCreatedWithItsPhoto() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_new_produit)
        waitForDestination(R.id.NewProduitFragment)
        click(R.id.button_save_produit)
        assertEquals("Fournisseur ID requis", lastToast())

        view<EditText>(R.id.edit_fournisseur_id).setText("recFournisseur003")
        view<EditText>(R.id.edit_matiere).setText("Porcelaine")
        view<EditText>(R.id.edit_prix_usd).setText("3.2")
        view<EditText>(R.id.edit_note).setText("5")
        view<EditText>(R.id.edit_photo_url).setText("https://photos.example.com/ignored.jpg")
        click(R.id.button_pick_photo)
        answerPicker("tasse.png")
        click(R.id.button_save_produit)
        waitForDestination(R.id.DashboardFragment)

        val created = airtable.records(produits).last().getJSONObject("fields")
        assertEquals("recFournisseur003", created.getJSONArray("fldAYJc2PaB0MHdaL").getString(0))
        assertEquals("Porcelaine", created.getString("fldpHX8LPm7WN2Pfg"))
        assertEquals(3.2, created.getDouble("fld8ZON0ixm1xbugg"), 0.0)
        assertEquals(5, created.getInt("fldmwr0DJWq9rwJKN"))
        val photos = created.getJSONArray("fldmjhzxGNqG0OGJt")
        assertEquals(1, photos.length())
        assertEquals("tasse.png", photos.getJSONObject(0).getString("filename"))
    }

    @Test
    fun newProductFromASupplierShowsAmongItsLinkedProducts() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_go_fournisseurs)
        waitUntil("the suppliers") { rows(R.id.recycler_fournisseurs, R.id.text_name).size == 3 }
        tapRow(R.id.recycler_fournisseurs, 1)
        waitUntil("the detail") { text(R.id.text_nom) == "Ningbo Ceramics" }
        assertEquals(activity.getString(R.string.no_products), text(R.id.text_products_empty))
        click(R.id.button_add_product)
        waitForDestination(R.id.NewProduitFragment)
        view<EditText>(R.id.edit_couleur).setText("Céladon")
        click(R.id.button_save_produit)
        waitForDestination(R.id.FournisseurDetailFragment)
        waitUntil("the new product") { rows(R.id.recycler_linked_products, R.id.text_product_name) == listOf("Produit") }
        assertEquals("Ningbo Ceramics", rows(R.id.recycler_linked_products, R.id.text_product_supplier)[0])
    }
}
