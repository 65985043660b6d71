/*
 * Shows a searchable list of products fetched from Airtable through AirtableClient, falling back
 * to a JSON copy kept by SessionManager when the fetch returns nothing. onViewCreated wires up the
 * RecyclerView, the navigation actions and the search box, then calls load. load runs in
 * lifecycleScope, replaces the products field and calls filter, which pushes the matching subset
 * to the adapter. The binding exists only between onCreateView and onDestroyView, so filter must
 * run only while the view is alive.
 */
package com.example.appsalon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.ProduitLite
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentProductsBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ProductsFragment : Fragment() {

    private var _binding: FragmentProductsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val adapter = ProductAdapter()
    /**
     * Holds the full unfiltered list; filter derives the shown list from it each time, so the
     * search can narrow or widen without refetching.
     */
    private var products: List<ProduitLite> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerProducts.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerProducts.adapter = adapter

        // The detail screen receives the clicked product's id under the key "produitId".
        adapter.setOnItemClickListener { p ->
            findNavController().navigate(
                R.id.action_ProductsFragment_to_ProductDetailFragment,
                Bundle().apply { putString("produitId", p.id) }
            )
        }

        binding.buttonProductsBackDashboard.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.editSearchProduct.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit reruns filter over the full products list.
            override fun afterTextChanged(s: Editable?) = filter()
        })

        // Runs each time the view is created, so every new view fetches again.
        load()
    }

    /**
     * Keys written here must match the ones read in produitFromCache, or values are lost on the
     * round trip through the cache.
     */
    private fun produitToCacheJson(p: ProduitLite): JSONObject {
        return JSONObject().apply {
            put("id", p.id)
            put("nom", p.nom)
            put("fournisseur", p.fournisseur)
            put("fournisseurRecordId", p.fournisseurRecordId)
            put("prixBrut", p.prixBrut)
            put("devise", p.devise)
            put("prixUsdValue", p.prixUsdValue)
            put("prixUsd", p.prixUsd)
            put("prixEur", p.prixEur)
            put("prixSocadis", p.prixSocadis)
            put("prixPublic", p.prixPublic)
            put("moq", p.moq)
            put("matiere", p.matiere)
            put("couleur", p.couleur)
            put("note", p.note)
            put("notes", p.notes)
            put("coupDeCoeur", p.coupDeCoeur)
            put("tauxDouane", p.tauxDouane)
            put("coefApproche", p.coefApproche)
            put("typeProduitLinkIds", p.typeProduitLinkIds)
            put("salonLinkIds", p.salonLinkIds)
            put("idProduit", p.idProduit)
        }
    }

    /**
     * The opt getters give "" for missing strings, 0 for ints and false for booleans. For example,
     * an entry holding only "prix":"12" yields "12" for prixBrut, prixUsdValue and prixUsd, while
     * prixEur stays "".
     */
    private fun produitFromCache(o: JSONObject): ProduitLite {
        // Blank price fields fall back to the single "prix" field
        val prixLegacy = o.optString("prix", "")
        return ProduitLite(
            id = o.optString("id"),
            nom = o.optString("nom"),
            fournisseur = o.optString("fournisseur"),
            fournisseurRecordId = o.optString("fournisseurRecordId"),
            prixBrut = o.optString("prixBrut").ifBlank { prixLegacy },
            devise = o.optString("devise"),
            prixUsdValue = o.optString("prixUsdValue").ifBlank { prixLegacy },
            prixUsd = o.optString("prixUsd").ifBlank { prixLegacy },
            prixEur = o.optString("prixEur"),
            prixSocadis = o.optString("prixSocadis"),
            prixPublic = o.optString("prixPublic"),
            moq = o.optString("moq"),
            matiere = o.optString("matiere"),
            couleur = o.optString("couleur"),
            note = o.optInt("note"),
            notes = o.optString("notes"),
            coupDeCoeur = o.optBoolean("coupDeCoeur"),
            tauxDouane = o.optString("tauxDouane"),
            coefApproche = o.optString("coefApproche"),
            typeProduitLinkIds = o.optString("typeProduitLinkIds"),
            salonLinkIds = o.optString("salonLinkIds"),
            idProduit = o.optInt("idProduit")
        )
    }

    private fun load() {
        val session = SessionManager(requireContext())
        val token = session.getToken()
        // Without a token nothing is fetched or read from the cache, so the list stays empty.
        if (token.isBlank()) return

        lifecycleScope.launch {
            val client = AirtableClient(token)
            // An empty result sends control to the cache branch below.
            products = client.listProduits()

            if (products.isNotEmpty()) {
                val arr = JSONArray()
                products.forEach { arr.put(produitToCacheJson(it)) }
                // The cache is overwritten only on a non-empty result, so an empty fetch never
                // replaces the last saved list.
                session.saveProduitsCache(arr.toString())
            } else {
                val arr = JSONArray(session.getProduitsCache())
                // If the cache is empty too, products stays as the empty fetch result.
                if (arr.length() > 0) {
                    products = buildList {
                        for (i in 0 until arr.length()) {
                            add(produitFromCache(arr.getJSONObject(i)))
                        }
                    }
                }
            }

            // The view may have been destroyed while loading
            if (_binding != null) filter()
        }
    }

    private fun filter() {
        // Null text becomes "", and every string contains "", so an empty search shows every
        // product; "  shamp " is trimmed to "shamp".
        val q = binding.editSearchProduct.text?.toString()?.trim().orEmpty()
        adapter.submitList(products.filter { p ->
            p.nom.contains(q, ignoreCase = true) ||
                    p.fournisseur.contains(q, ignoreCase = true)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the views be released; coroutines still running afterwards
        // must check _binding, as load does.
        _binding = null
    }
}
