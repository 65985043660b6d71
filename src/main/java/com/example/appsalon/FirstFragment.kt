/*
 * Shows the supplier list: it fetches suppliers from Airtable with the session token and keeps a
 * JSON copy in the session cache. When the fetch returns nothing, it rebuilds the list from that
 * cache instead. The full list is kept in memory, and every change to the search text or either
 * filter chip recomputes the visible subset from it. That subset goes to the adapter, and tapping
 * a row opens the detail screen with the supplier id.
 */
package com.example.appsalon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.appsalon.data.AirtableClient
import com.example.appsalon.data.Fournisseur
import com.example.appsalon.data.SessionManager
import com.example.appsalon.databinding.FragmentFirstBinding

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class FirstFragment : Fragment() {

    private var _binding: FragmentFirstBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val adapter = FournisseurAdapter()
    /**
     * Unfiltered source list; applyFilters always derives the displayed rows from this, so turning
     * a filter off restores the hidden rows.
     */
    private var fournisseurs: List<Fournisseur> = emptyList()

    private var priorityHighOnly = false
    private var statusContactOnly = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFirstBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerFournisseurs.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerFournisseurs.adapter = adapter

        adapter.setOnItemClickListener { fournisseur ->
            findNavController().navigate(
                R.id.action_FirstFragment_to_FournisseurDetailFragment,
                Bundle().apply { putString("fournisseurId", fournisseur.id) }
            )
        }

        binding.buttonBackDashboard.setOnClickListener {
            findNavController().navigate(R.id.action_FirstFragment_to_DashboardFragment)
        }

        binding.chipPriorityAll.setOnClickListener {
            priorityHighOnly = !priorityHighOnly
            // The chip label is the only visible sign of the toggle state, so it is swapped on
            // every click.
            binding.chipPriorityAll.text = if (priorityHighOnly) "🔴 Haute" else getString(R.string.fournisseurs_filter_priority)
            applyFilters()
        }
        binding.chipStatusAll.setOnClickListener {
            statusContactOnly = !statusContactOnly
            binding.chipStatusAll.text = if (statusContactOnly) "Contact pris" else getString(R.string.fournisseurs_filter_status)
            applyFilters()
        }
        binding.editSearchFournisseur.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing before the load finishes filters an empty list; the applyFilters at the end
            // of the load then applies whatever text is in the box by then.
            override fun afterTextChanged(s: Editable?) = applyFilters()
        })

        loadFournisseurs()
    }

    private fun loadFournisseurs() {
        val session = SessionManager(requireContext())
        val token = session.getToken()
        // With a blank token nothing is fetched and no cache is read, so the list stays empty.
        if (token.isBlank()) {
            Toast.makeText(requireContext(), "Token Airtable manquant", Toast.LENGTH_SHORT).show()
            return
        }

        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed, and
        // the next view loads again.
        viewLifecycleOwner.lifecycleScope.launch {
            val client = AirtableClient(token)
            fournisseurs = client.listFournisseurs()
            // An empty result is treated as no data from the API; only a non-empty list replaces
            // the cache.
            if (fournisseurs.isNotEmpty()) {
                val arr = JSONArray()
                fournisseurs.forEach { f ->
                    arr.put(JSONObject().put("id", f.id).put("nom", f.nom).put("contact", f.contact).put("email", f.email).put("telephone", f.telephone).put("wechat", f.wechat).put("siteWeb", f.siteWeb).put("ville", f.ville).put("adresse", f.adresse).put("style", f.style).put("commentaire", f.commentaire).put("priorite", f.priorite).put("statut", f.statut).put("note", f.note).put("paysLinkIds", f.paysLinkIds).put("typeProduitLinkIds", f.typeProduitLinkIds).put("salonLinkIds", f.salonLinkIds).put("produitLinkIds", f.produitLinkIds).put("carteVisiteUrl", f.carteVisiteUrl))
                }
                session.saveFournisseursCache(arr.toString())
            } else {
                // Nothing came back from the API: fall back to the cached list
                val cached = JSONArray(session.getFournisseursCache())
                // If the cache is empty too, fournisseurs stays empty and the screen shows no
                // rows.
                if (cached.length() > 0) {
                    fournisseurs = List(cached.length()) { i ->
                        val j = cached.getJSONObject(i)
                        // Missing keys come back as empty strings (note as 0), which the adapter
                        // shows as "n/a" placeholders and zero stars.
                        Fournisseur(j.optString("id"), j.optString("nom"), j.optString("contact"), j.optString("email"), j.optString("telephone"), j.optString("wechat"), j.optString("siteWeb"), j.optString("ville"), j.optString("adresse"), j.optString("style"), j.optString("commentaire"), j.optString("priorite"), j.optString("statut"), j.optInt("note"), j.optString("paysLinkIds"), j.optString("typeProduitLinkIds"), j.optString("salonLinkIds"), j.optString("produitLinkIds"), j.optString("carteVisiteUrl"))
                    }
                }
            }
            // Runs on both the fresh and the cached path, so the current search text and chips
            // apply to whichever list was loaded.
            applyFilters()
        }
    }

    private fun applyFilters() {
        // Empty text matches every name, since any string contains "".
        val text = binding.editSearchFournisseur.text?.toString()?.trim().orEmpty()
        val filtered = fournisseurs.filter { f ->
            val textOk = f.nom.contains(text, ignoreCase = true)
            // With the toggle on, a priority of "Haute" or "haute" passes, and "Basse" is hidden;
            // with it off, every priority passes.
            val priorityOk = !priorityHighOnly || f.priorite.contains("Haute", ignoreCase = true)
            val statusOk = !statusContactOnly || f.statut.contains("Contact pris", ignoreCase = true)
            textOk && priorityOk && statusOk
        }
        adapter.submitList(filtered)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep a destroyed view alive.
        _binding = null
    }
}
