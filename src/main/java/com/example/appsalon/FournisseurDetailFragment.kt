/*
 * Shows one supplier record, whose id arrives in the "fournisseurId" argument, and lets the user
 * edit it, delete it, add a product to it or open one of its linked products. The view binding
 * exists only between onCreateView and onDestroyView, so code that touches it must run while the
 * view is alive. Every onResume calls loadDetail, which fetches the supplier first and then,
 * concurrently, its linked products, its INFO PAYS rows and the type and salon picker lists. It
 * fills the text fields, the business-card image and the product list. formatLinkedLabels and
 * formatFournisseurMore build the displayed text from that data.
 */
package com.example.appsalon

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.Fournisseur
import com.example.appsalon.data.InfoPays
import com.example.appsalon.data.SessionManager
import com.example.appsalon.data.parseAirtableRecordIds
import com.example.appsalon.databinding.FragmentFournisseurDetailBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FournisseurDetailFragment : Fragment() {

    private var _binding: FragmentFournisseurDetailBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Stays empty until onViewCreated reads the argument, and loadDetail does nothing while it is
     * blank.
     */
    private var fournisseurId: String = ""

    /**
     * Belongs to the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated.
     */
    private val linkedProductAdapter = ProductAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFournisseurDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, which the next check treats as an unknown
        // supplier.
        fournisseurId = arguments?.getString("fournisseurId").orEmpty()
        if (fournisseurId.isBlank()) {
            Toast.makeText(requireContext(), "Fournisseur introuvable", Toast.LENGTH_SHORT).show()
            // Returning right after popping skips all listener and menu setup; onResume's
            // loadDetail then stops early on the blank id.
            findNavController().popBackStack()
            return
        }

        binding.recyclerLinkedProducts.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerLinkedProducts.adapter = linkedProductAdapter
        binding.recyclerLinkedProducts.isNestedScrollingEnabled = false
        linkedProductAdapter.setOnItemClickListener { produit ->
            findNavController().navigate(
                R.id.action_FournisseurDetailFragment_to_ProductDetailFragment,
                Bundle().apply { putString("produitId", produit.id) }
            )
        }

        val menuHost: MenuHost = requireActivity()
        // Bound to viewLifecycleOwner with RESUMED, so the items show only while the view is
        // resumed and are removed with the view, which prevents duplicate providers when the view
        // is recreated.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_fournisseur_detail, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_edit_fournisseur -> {
                        openEditFournisseur()
                        true
                    }
                    R.id.action_delete_fournisseur -> {
                        showDeleteConfirmationDialog()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The supplier id is passed so the new product form can link the product to this supplier.
        binding.buttonAddProduct.setOnClickListener {
            findNavController().navigate(
                R.id.action_FournisseurDetailFragment_to_NewProduitFragment,
                Bundle().apply { putString("fournisseurId", fournisseurId) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onViewCreated refreshes the record and its products on
        // returning from the edit or new-product screens.
        loadDetail()
    }

    private fun openEditFournisseur() {
        findNavController().navigate(
            R.id.action_FournisseurDetailFragment_to_EditFournisseurFragment,
            Bundle().apply { putString("fournisseurId", fournisseurId) }
        )
    }

    private fun showDeleteConfirmationDialog() {
        // Only the positive button deletes; the negative button just dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_fournisseur_confirm_title)
            .setMessage(R.string.delete_fournisseur_confirm_message)
            .setPositiveButton(R.string.button_oui) { _, _ ->
                performDeleteFournisseur()
            }
            .setNegativeButton(R.string.button_non, null)
            .show()
    }

    private fun performDeleteFournisseur() {
        val token = SessionManager(requireContext()).getToken()
        // Runs in the fragment's scope, not the view's, so leaving the view does not cancel the
        // request.
        lifecycleScope.launch {
            // On true the screen pops back; on false the user stays on the record.
            val deleted = AirtableClient(token).deleteFournisseur(fournisseurId)
            if (deleted) {
                Toast.makeText(requireContext(), "Fournisseur supprime", Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            } else {
                Toast.makeText(requireContext(), "Suppression impossible", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadDetail() {
        // Skips the load when there is no view to fill or no supplier id.
        if (_binding == null || fournisseurId.isBlank()) return
        val token = SessionManager(requireContext()).getToken()
        // With no token, no request is sent and the screen keeps its layout defaults.
        if (token.isBlank()) return

        // Tied to the view, so the load is cancelled when the view is destroyed; the next resume
        // loads again.
        viewLifecycleOwner.lifecycleScope.launch {
            val client = AirtableClient(token)
            val f = client.getFournisseurById(fournisseurId)
            // A null supplier cancels the rest of the load, so none of the four follow-up requests
            // start.
            if (f == null) {
                Toast.makeText(requireContext(), "Impossible de charger la fiche", Toast.LENGTH_SHORT)
                    .show()
                return@launch
            }

            // coroutineScope waits for all four async children; if one throws, the others are
            // cancelled and the exception leaves the launch.
            coroutineScope {
                val dProducts = async { client.listProduitsLinkedToFournisseur(f) }
                val dPays = async { client.loadInfoPaysForFournisseur(f) }
                val dTypes = async { client.listAllTypeProduitForPicker() }
                val dSalons = async { client.listAllSalonForPicker() }

                // All four requests are already running, so the await order only decides when each
                // result is used, not when it is fetched.
                val infoPaysList = dPays.await()
                // toMap turns the picker pairs into an id-to-label lookup; a repeated id keeps its
                // last label.
                val typeMap = dTypes.await().toMap()
                val salonMap = dSalons.await().toMap()

                val typesLabels =
                    formatLinkedLabels(f.typeProduitLinkIds, typeMap)
                val salonsLabels =
                    formatLinkedLabels(f.salonLinkIds, salonMap)

                val products = dProducts.await()

                binding.textNom.text = f.nom
                // For example, ville "Lyon", priorite "Haute" and statut "Actif" show as "Lyon ·
                // Haute · Actif", with no placeholder for blank parts.
                binding.textMeta.text = "${f.ville} · ${f.priorite} · ${f.statut}"
                binding.textContact.text = "Contact: ${f.contact.ifBlank { "-" }}"
                binding.textEmail.text = "Email: ${f.email.ifBlank { "-" }}"
                binding.textTel.text = "Telephone: ${f.telephone.ifBlank { "-" }}"
                binding.textFournisseurMore.text =
                    formatFournisseurMore(f, infoPaysList, typesLabels, salonsLabels)

                val carteUrl = f.carteVisiteUrl
                if (carteUrl.isBlank()) {
                    binding.labelCarteVisite.visibility = View.GONE
                    binding.imageCarteVisite.visibility = View.GONE
                    binding.imageCarteVisite.setImageDrawable(null)
                } else {
                    binding.labelCarteVisite.visibility = View.VISIBLE
                    binding.imageCarteVisite.visibility = View.VISIBLE
                    // Cleared before downloading, so an image from an earlier load never shows
                    // while the new one is fetched.
                    binding.imageCarteVisite.setImageDrawable(null)
                    // Download and decoding run on the IO dispatcher; any exception becomes null,
                    // and decodeStream itself returns null for data it cannot decode.
                    val bmp = withContext(Dispatchers.IO) {
                        runCatching {
                            URL(carteUrl).openStream().use { BitmapFactory.decodeStream(it) }
                        }.getOrNull()
                    }
                    // The view is checked again because the download suspended, and a failed
                    // download leaves the image empty.
                    if (_binding != null && bmp != null) {
                        binding.imageCarteVisite.setImageBitmap(bmp)
                    }
                }

                // An empty list hides the recycler and shows the empty-state text in its place.
                if (products.isEmpty()) {
                    binding.textProductsEmpty.visibility = View.VISIBLE
                    binding.recyclerLinkedProducts.visibility = View.GONE
                    linkedProductAdapter.submitList(emptyList())
                } else {
                    binding.textProductsEmpty.visibility = View.GONE
                    binding.recyclerLinkedProducts.visibility = View.VISIBLE
                    linkedProductAdapter.submitList(products)
                }
            }
        }
    }

    /** Remplace les IDs liés par les libellés quand la map les connaît, sinon garde l'ID. */
    internal fun formatLinkedLabels(linkIdsCsv: String, idToLabel: Map<String, String>): String {
        // Example: if the ids parse to [recA, recB] and the map holds recA to "Shampoing", the
        // result is "Shampoing, recB"; a blank label also falls back to the id.
        val ids = parseAirtableRecordIds(linkIdsCsv)
        // Nothing linked, or nothing parsed from the text, shows "-".
        if (ids.isEmpty()) return "-"
        return ids.joinToString(", ") { id ->
            idToLabel[id]?.takeIf { it.isNotBlank() } ?: id
        }
    }

    /** Bloc « Plus » : pays via INFO PAYS (FOB), puis les autres champs fiche. */
    internal fun formatFournisseurMore(
        f: Fournisseur,
        infoPaysList: List<InfoPays>,
        typesProduitLabels: String,
        salonLabels: String
    ): String {
        // trimEnd strips the trailing newline that the last appendLine adds.
        return buildString {
            // Three cases: loaded INFO PAYS rows, link ids that loaded no rows, or no country link
            // at all.
            if (infoPaysList.isNotEmpty()) {
                appendLine("Pays (INFO PAYS):")
                infoPaysList.forEach { row ->
                    val pays = row.pays.ifBlank { "-" }
                    append("  • ").appendLine(pays)
                    append("    Région: ").appendLine(row.region.ifBlank { "-" })
                    append("    FOB: ").appendLine(row.fob.ifBlank { "-" })
                }
            } else if (f.paysLinkIds.isNotBlank()) {
                // Shows the raw link text so the user can see which ids failed to resolve.
                appendLine("Pays: liens ${f.paysLinkIds}")
                appendLine("(Impossible de charger INFO PAYS - verifiez les IDs ou le token.)")
            } else {
                appendLine("Pays: -")
            }
            // A blank line separates the country block from the other fields.
            appendLine()
            appendLine("WeChat: ${f.wechat.ifBlank { "-" }}")
            appendLine("Site: ${f.siteWeb.ifBlank { "-" }}")
            appendLine("Adresse: ${f.adresse.ifBlank { "-" }}")
            appendLine("Style: ${f.style.ifBlank { "-" }}")
            appendLine("Commentaire: ${f.commentaire.ifBlank { "-" }}")
            appendLine("Priorité: ${f.priorite.ifBlank { "-" }}")
            appendLine("Statut: ${f.statut.ifBlank { "-" }}")
            // Printed only for a positive note, e.g. 4 gives "Note fournisseur: 4/5"; zero or
            // below is left out.
            if (f.note > 0) appendLine("Note fournisseur: ${f.note}/5")
            appendLine("Types produit: $typesProduitLabels")
            appendLine("Salon: $salonLabels")
        }.trimEnd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view's hierarchy alive.
        _binding = null
    }
}
