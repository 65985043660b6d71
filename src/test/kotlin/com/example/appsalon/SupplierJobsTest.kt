package com.example.appsalon

import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.FournisseurDraft
import com.example.appsalon.data.SessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SupplierJobsTest : AppTestSupport() {
    private val fournisseurs = "tblKuOkWWo53Owtwk"

    private fun openList() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_go_fournisseurs)
        waitUntil("the suppliers") { rows(R.id.recycler_fournisseurs, R.id.text_name).size == 3 }
    }

    private fun openDetail(name: String) {
        openList()
        tapRow(R.id.recycler_fournisseurs, rows(R.id.recycler_fournisseurs, R.id.text_name).indexOf(name))
        waitUntil("the detail") { view<TextView>(R.id.text_nom).text.toString() == name }
    }

    private fun backStack() = nav.currentBackStack.value.map { it.destination.id }.filter { it != R.id.nav_graph }

    @Test
    fun dashboardOpensEachScreenAndLogsOut() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        for ((button, screen) in listOf(
            R.id.button_go_fournisseurs to R.id.FirstFragment,
            R.id.button_new_fournisseur to R.id.NewFournisseurFragment,
            R.id.button_new_produit to R.id.NewProduitFragment,
            R.id.button_go_products to R.id.ProductsFragment,
        )) {
            click(button)
            waitForDestination(screen)
            activity.onBackPressedDispatcher.onBackPressed()
            waitForDestination(R.id.DashboardFragment)
        }
        click(R.id.button_logout)
        waitForDestination(R.id.LoginFragment)
        assertEquals("", SessionManager(activity).getToken())
        assertEquals(listOf(R.id.LoginFragment), backStack())
    }

    @Test
    fun listIsSortedCachedSearchedFilteredAndOpensTheDetail() {
        openList()
        assertEquals(listOf("Atelier Jaipur", "Ningbo Ceramics", "Shenzhen Glassworks"), rows(R.id.recycler_fournisseurs, R.id.text_name))
        assertEquals("Shenzhen · 🔴 Haute", rows(R.id.recycler_fournisseurs, R.id.text_meta)[2])
        assertEquals("★★★★☆  Contact pris", rows(R.id.recycler_fournisseurs, R.id.text_status)[2])
        assertTrue(SessionManager(activity).getFournisseursCache().contains("Ningbo Ceramics"))

        view<EditText>(R.id.edit_search_fournisseur).setText("NING")
        idle()
        assertEquals(listOf("Ningbo Ceramics"), rows(R.id.recycler_fournisseurs, R.id.text_name))
        view<EditText>(R.id.edit_search_fournisseur).setText("")
        click(R.id.chip_priority_all)
        assertEquals(listOf("Ningbo Ceramics", "Shenzhen Glassworks"), rows(R.id.recycler_fournisseurs, R.id.text_name))
        click(R.id.chip_status_all)
        assertEquals(listOf("Shenzhen Glassworks"), rows(R.id.recycler_fournisseurs, R.id.text_name))

        tapRow(R.id.recycler_fournisseurs, 0)
        waitForDestination(R.id.FournisseurDetailFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        waitForDestination(R.id.FirstFragment)
        click(R.id.button_back_dashboard)
        waitForDestination(R.id.DashboardFragment)
        assertEquals(listOf(R.id.LoginFragment, R.id.DashboardFragment), backStack())
    }

    @Test
    fun listFallsBackToTheCacheWhenTheReadGivesNothing() {
        openList()
        SessionManager(activity).saveToken("patRevokedToken")
        activity.onBackPressedDispatcher.onBackPressed()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_go_fournisseurs)
        waitUntil("the cached suppliers") { rows(R.id.recycler_fournisseurs, R.id.text_name).size == 3 }
        assertEquals("★★★★☆  Contact pris", rows(R.id.recycler_fournisseurs, R.id.text_status)[2])
    }

    @Test
    fun listLeftForADetailBeforeItLoadsLoadsAgainOnReturn() {
        openList()
        tapRow(R.id.recycler_fournisseurs, 0)
        waitForDestination(R.id.FournisseurDetailFragment)
        airtable.delayMillis = 300
        activity.onBackPressedDispatcher.onBackPressed()
        waitForDestination(R.id.FirstFragment)
        tapRow(R.id.recycler_fournisseurs, 1)
        waitForDestination(R.id.FournisseurDetailFragment)
        runFor(500)
        airtable.delayMillis = 0
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the suppliers") { rows(R.id.recycler_fournisseurs, R.id.text_name).size == 3 }
    }

    @Test
    fun detailLeftBeforeItLoadsLoadsAgainOnReturn() {
        openList()
        airtable.delayMillis = 300
        tapRow(R.id.recycler_fournisseurs, 0)
        click(R.id.button_add_product)
        waitForDestination(R.id.NewProduitFragment)
        runFor(1000)
        airtable.delayMillis = 0
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the detail") { text(R.id.text_nom) == "Atelier Jaipur" }
    }

    @Test
    fun detailSaysWhenItsInfoPaysCannotBeLoaded() {
        runBlocking { AirtableClient(token).updateFournisseur("recFournisseur003", FournisseurDraft(nom = "Ningbo Ceramics", paysLinkIds = "recInfoPaysXX0009")) }
        openDetail("Ningbo Ceramics")
        assertTrue(text(R.id.text_fournisseur_more).startsWith("Pays: liens recInfoPaysXX0009\n(Impossible de charger INFO PAYS"))
    }

    @Test
    fun detailShowsTheRecordItsLabelsCardAndLinkedProducts() {
        runBlocking { AirtableClient(token).uploadFournisseurCarteVisiteBinary("recFournisseur001", pngBytes(), "carte.png", "image/png") }
        openDetail("Shenzhen Glassworks")
        waitUntil("the products") { rows(R.id.recycler_linked_products, R.id.text_product_name).size == 2 }
        assertEquals("Shenzhen · 🔴 Haute · Contact pris", text(R.id.text_meta))
        assertEquals("Contact: Li Wei", text(R.id.text_contact))
        val more = text(R.id.text_fournisseur_more)
        assertTrue(more, more.contains("  • Chine\n    Région: Guangdong\n    FOB: Shenzhen"))
        assertTrue(more, more.contains("Types produit: Verre\nSalon: Canton Fair (2025)"))
        assertTrue(more, more.contains("Note fournisseur: 4/5"))
        waitUntil("the card") { view<ImageView>(R.id.image_carte_visite).drawable != null }
        assertEquals(listOf("Vase soufflé", "Photophore"), rows(R.id.recycler_linked_products, R.id.text_product_name))

        tapRow(R.id.recycler_linked_products, 1)
        waitForDestination(R.id.ProductDetailFragment)
        assertEquals("recProduit0000002", nav.currentBackStackEntry?.arguments?.getString("produitId"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the detail again") { text(R.id.text_nom) == "Shenzhen Glassworks" }
        click(R.id.button_add_product)
        waitForDestination(R.id.NewProduitFragment)
        assertEquals("recFournisseur001", text(R.id.edit_fournisseur_id))
    }

    @Test
    fun newSupplierLoadsPickersRefusesShortNamesAndCreatesWithItsCard() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_new_fournisseur)
        waitUntil("the pickers") { text(R.id.dropdown_priorite) == "🟠 Moyenne" && view<AutoCompleteTextView>(R.id.dropdown_salon).adapter.count == 2 }
        assertEquals("Contact pris", text(R.id.edit_statut))
        val priorities = view<AutoCompleteTextView>(R.id.dropdown_priorite).adapter
        assertEquals(listOf("🔴 Haute", "🟠 Moyenne", "🟢 Basse"), (0 until priorities.count).map { priorities.getItem(it) })

        pick(R.id.dropdown_pays, "Chine")
        assertEquals("", text(R.id.dropdown_region))
        pick(R.id.dropdown_region, "Zhejiang")
        assertEquals("Ningbo", text(R.id.dropdown_fob))
        pick(R.id.dropdown_type_produit, "Céramique")
        pick(R.id.dropdown_salon, "Canton Fair (2025)")
        view<EditText>(R.id.edit_nom).setText(" H ")
        click(R.id.button_save_fournisseur)
        assertEquals("Nom fournisseur invalide ou token absent", lastToast())

        view<EditText>(R.id.edit_nom).setText("Hangzhou Lights")
        view<EditText>(R.id.edit_carte_visite_url).setText("https://cards.example.com/ignored.png")
        click(R.id.button_pick_carte_visite)
        val card = answerPicker()
        assertEquals(activity.getString(R.string.photo_selected), text(R.id.text_carte_visite_status))
        click(R.id.button_save_fournisseur)
        waitForDestination(R.id.DashboardFragment)

        val created = airtable.records(fournisseurs).last().getJSONObject("fields")
        assertEquals("Hangzhou Lights", created.getString("fldJeu0PoZNFRM9FA"))
        assertEquals("recInfoPaysCN0002", created.getJSONArray("fld9jrC1zYSNIAl83").getString(0))
        assertEquals("recTypeProduit002", created.getJSONArray("fldeq9ZohPd9nmGbU").getString(0))
        assertEquals("recSalonCanton001", created.getJSONArray("fld8BztyGD7zRFuPl").getString(0))
        assertEquals("🟠 Moyenne", created.getString("fldwM5QyAI9wyXiTy"))
        val attachments = created.getJSONArray("fldd6Nv5R1jnvbwjt")
        assertEquals(1, attachments.length())
        assertEquals("carte.png", attachments.getJSONObject(0).getString("filename"))
        assertEquals("image/png", attachments.getJSONObject(0).getString("type"))
        assertEquals(card.size, attachments.getJSONObject(0).getInt("size"))
    }

    @Test
    fun newSupplierCanBeLeftWhileItsCardUploads() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_new_fournisseur)
        view<EditText>(R.id.edit_nom).setText("Hangzhou Lights")
        click(R.id.button_pick_carte_visite)
        answerPicker()
        airtable.delayMillis = 300
        click(R.id.button_save_fournisseur)
        waitUntil("the upload") { airtable.records(fournisseurs).last().getJSONObject("fields").has("fldd6Nv5R1jnvbwjt") }
        activity.onBackPressedDispatcher.onBackPressed()
        runFor(500)
        assertEquals(R.id.DashboardFragment, nav.currentDestination?.id)
    }

    @Test
    fun editSupplierPrefillsAndSavesClearingBlanksAndLinks() {
        openDetail("Shenzhen Glassworks")
        shadowOf(activity).clickMenuItem(R.id.action_edit_fournisseur)
        waitForDestination(R.id.EditFournisseurFragment)
        waitUntil("the form") { text(R.id.edit_nom) == "Shenzhen Glassworks" }
        assertEquals("🔴 Haute", text(R.id.dropdown_priorite))
        assertEquals(listOf("Chine", "Guangdong", "Shenzhen"), listOf(R.id.dropdown_pays, R.id.dropdown_region, R.id.dropdown_fob).map(::text))
        assertEquals("Verre", text(R.id.dropdown_type_produit))
        assertEquals("4", text(R.id.edit_note))

        view<EditText>(R.id.edit_nom).setText("Shenzhen Glass Co")
        view<EditText>(R.id.edit_commentaire).setText("")
        view<AutoCompleteTextView>(R.id.dropdown_type_produit).setText("")
        pick(R.id.dropdown_priorite, "🟢 Basse")
        click(R.id.button_pick_carte_visite)
        answerPicker("nouvelle.png")
        click(R.id.button_save_fournisseur)
        waitForDestination(R.id.FournisseurDetailFragment)

        val saved = airtable.fields(fournisseurs, "recFournisseur001")!!
        assertEquals("Shenzhen Glass Co", saved.getString("fldJeu0PoZNFRM9FA"))
        assertEquals("🟢 Basse", saved.getString("fldwM5QyAI9wyXiTy"))
        assertFalse(saved.has("fldBNc70LO3LOaEp1"))
        assertFalse(saved.has("fldeq9ZohPd9nmGbU"))
        assertEquals("recInfoPaysCN0001", saved.getJSONArray("fld9jrC1zYSNIAl83").getString(0))
        assertEquals("nouvelle.png", saved.getJSONArray("fldd6Nv5R1jnvbwjt").getJSONObject(0).getString("filename"))
        waitUntil("the new name") { text(R.id.text_nom) == "Shenzhen Glass Co" }
    }

    private fun confirmDelete(answer: Int) {
        shadowOf(activity).clickMenuItem(R.id.action_delete_fournisseur)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.delete_fournisseur_confirm_message), dialog.findViewById<TextView>(android.R.id.message)?.text)
        dialog.getButton(answer).performClick()
        idle()
    }

    @Test
    fun deleteAsksThenDeletesAndGoesBack() {
        openDetail("Ningbo Ceramics")
        confirmDelete(DialogInterface.BUTTON_NEGATIVE)
        assertNotNull(airtable.fields(fournisseurs, "recFournisseur003"))
        confirmDelete(DialogInterface.BUTTON_POSITIVE)
        waitForDestination(R.id.FirstFragment)
        assertNull(airtable.fields(fournisseurs, "recFournisseur003"))
    }

    @Test
    fun failedDeleteStaysOnTheDetail() {
        openDetail("Ningbo Ceramics")
        runBlocking { AirtableClient(token).deleteFournisseur("recFournisseur003") }
        confirmDelete(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the refusal") { lastToast() == "Suppression impossible" }
        assertEquals(R.id.FournisseurDetailFragment, nav.currentDestination?.id)
    }
}
