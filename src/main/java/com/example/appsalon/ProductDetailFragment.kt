/*
 * Shows one product, identified by the "produitId" argument, loaded through AirtableClient with
 * the token kept by SessionManager. The view is filled by a coroutine once the fetch returns. The
 * screen also offers an edit button that passes the same id on, and a delete button that returns
 * to the previous screen on success. The binding exists only from onCreateView to onDestroyView,
 * so every access must fall inside that window.
 */
package com.example.appsalon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.ProduitLite
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentProductDetailBinding
import kotlinx.coroutines.launch

class ProductDetailFragment : Fragment() {

    private var _binding: FragmentProductDetailBinding? = null
    /**
     * The non-null assertion throws if the binding is used before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Détails “plus” : champs complémentaires du produit (ProduitLite).
     */
    private fun formatProductMore(p: ProduitLite): String {
        return buildString {
            // The ID line is added only for a positive id. Every other line is always present,
            // with "-" for a blank value. trimEnd drops the newline left by the last appendLine.
            if (p.idProduit > 0) appendLine("ID produit: ${p.idProduit}")
            appendLine("Matière: ${p.matiere.ifBlank { "-" }}")
            appendLine("Couleur: ${p.couleur.ifBlank { "-" }}")
            appendLine("Devise: ${p.devise.ifBlank { "-" }}")
            appendLine("Prix brut: ${p.prixBrut.ifBlank { "-" }}")
            appendLine("Prix € (formule): ${p.prixEur.ifBlank { "-" }}")
            appendLine("PRIX SOCADIS: ${p.prixSocadis.ifBlank { "-" }}")
            appendLine("PRIX PUBLIC: ${p.prixPublic.ifBlank { "-" }}")
            appendLine("Notes: ${p.notes.ifBlank { "-" }}")
            appendLine("Coup de cœur: ${if (p.coupDeCoeur) "Oui" else "Non"}")
            appendLine("% taux douane (lookup): ${p.tauxDouane.ifBlank { "-" }}")
            appendLine("% coef. approche (lookup): ${p.coefApproche.ifBlank { "-" }}")
            appendLine("TYPE PRODUIT (IDs): ${p.typeProduitLinkIds.ifBlank { "-" }}")
            appendLine("SALON (IDs): ${p.salonLinkIds.ifBlank { "-" }}")
        }.trimEnd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key both become an empty string. Then a toast appears, no
        // button is wired and nothing is loaded.
        val produitId = arguments?.getString("produitId").orEmpty()
        if (produitId.isBlank()) {
            Toast.makeText(requireContext(), "Produit introuvable", Toast.LENGTH_SHORT).show()
            return
        }

        val token = SessionManager(requireContext()).getToken()
        // A blank token ends setup silently: the buttons stay inert and the layout keeps its
        // inflated defaults.
        if (token.isBlank()) return

        binding.buttonEditProduct.setOnClickListener {
            // The edit screen receives the id under the same "produitId" key that this screen
            // reads.
            findNavController().navigate(
                R.id.action_ProductDetailFragment_to_EditProduitFragment,
                Bundle().apply { putString("produitId", produitId) }
            )
        }

        binding.buttonDeleteProduct.setOnClickListener {
            lifecycleScope.launch {
                // deleteProduit reports success as a Boolean. Only on true is the back stack
                // popped. Otherwise the user stays here with a toast.
                val ok = AirtableClient(token).deleteProduit(produitId)
                if (ok) {
                    Toast.makeText(requireContext(), "Produit supprime", Toast.LENGTH_SHORT).show()
                    findNavController().popBackStack()
                } else {
                    Toast.makeText(requireContext(), "Suppression impossible", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        // Tied to the view, not the fragment, so the load is cancelled with the view before it
        // could touch binding; the next view loads again.
        viewLifecycleOwner.lifecycleScope.launch {
            val p = AirtableClient(token).getProduitById(produitId)
            // When the fetch yields null, the fields keep their layout defaults and only a toast
            // reports the failure.
            if (p == null) {
                Toast.makeText(requireContext(), "Impossible de charger le produit", Toast.LENGTH_SHORT)
                    .show()
                return@launch
            }

            binding.textProductName.text = p.nom
            binding.textProductSupplier.text = p.fournisseur

            // On affiche le prix $
            val price = p.prixUsdValue.ifBlank { "-" }
            binding.textProductPrice.text = "Prix $: $price"

            binding.textProductMoq.text = "MOQ: ${p.moq.ifBlank { "-" }}"
            // The note is printed as stored, without the 0–5 clamp the list's star display
            // applies.
            binding.textProductNote.text = "Note: ${p.note}/5"

            binding.textProductMore.text = formatProductMore(p)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view be collected while the fragment lives on, for
        // example on the back stack.
        _binding = null
    }
}
