/*
 * Keeps three linked dropdowns (pays, region, FOB) filled from one list of InfoPays rows, and
 * keeps the id of the row that matches all three shown values. bindAllRows must be called first:
 * it stores the rows, fills the pays list and attaches the listeners. Picking a pays fills the
 * region list, and picking a region fills the FOB list. Each level selects its value itself when
 * there is only one choice. applyFromPaysLinkIds restores a saved id into the three fields, and
 * getPaysLinkIdsForSave returns the current id.
 */
package com.example.appsalon

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.example.appsalon.data.InfoPays
import com.example.appsalon.data.parseAirtableRecordIds
import com.google.android.material.textfield.TextInputLayout

/**
 * Dropdowns Pays → Region → FOB liés via [InfoPays], avec mémorisation de l’id de la ligne sélectionnée.
 */
class FournisseurInfoPaysDropdowns(
    private val context: Context,
    private val tilPays: TextInputLayout,
    private val actPays: AutoCompleteTextView,
    private val tilRegion: TextInputLayout,
    private val actRegion: AutoCompleteTextView,
    private val tilFob: TextInputLayout,
    private val actFob: AutoCompleteTextView
) {
    /**
     * Sorted copy that every list and lookup in this class reads; it stays empty until bindAllRows
     * runs.
     */
    private var allRows: List<InfoPays> = emptyList()
    /**
     * An empty string means no complete pays, region and FOB match.
     */
    private var selectedRecordId: String = ""
    /**
     * True only while applyFromPaysLinkIds sets texts, so the pays watcher ignores those changes.
     */
    private var suppressPaysWatcher = false
    private var wiringDone = false

    /** Id pays sélectionné à enregistrer (un seul id ou vide). */
    fun getPaysLinkIdsForSave(): String = selectedRecordId

    fun bindAllRows(rows: List<InfoPays>) {
        // The sort is stable, so rows with identical labels keep their input order, and
        // firstOrNull lookups return the earliest of them.
        allRows = rows.sortedWith(compareBy({ it.pays }, { it.region }, { it.fob }))
        // New rows invalidate any earlier selection, so the id and the shown pays are cleared
        // before the lists are rebuilt.
        selectedRecordId = ""
        // With no key listener the fields cannot be typed into, so values come only from the
        // lists, and threshold 0 opens the full list with nothing typed.
        actPays.setKeyListener(null)
        actRegion.setKeyListener(null)
        actFob.setKeyListener(null)
        actPays.threshold = 0
        actRegion.threshold = 0
        actFob.threshold = 0
        // Les pays vides sont rangés en fin de liste
        val paysList = allRows.map { it.pays }.distinct().sortedWith(compareBy { if (it.isBlank()) "\uFFFF" else it })
        setDropdownAdapter(actPays, paysList)
        tilRegion.isEnabled = false
        tilFob.isEnabled = false
        actPays.setText("", false)
        actRegion.setText("", false)
        actFob.setText("", false)
        setDropdownAdapter(actRegion, emptyList())
        setDropdownAdapter(actFob, emptyList())
        // The listeners are attached only on the first call, because each call to
        // addTextChangedListener would add one more watcher.
        if (!wiringDone) {
            wiringDone = true
            actPays.setOnItemClickListener { parent, _, position, _ ->
                val pays = parent.getItemAtPosition(position).toString()
                actPays.setText(pays, false)
                onPaysChosen(pays)
            }
            actRegion.setOnItemClickListener { parent, _, position, _ ->
                val region = parent.getItemAtPosition(position).toString()
                actRegion.setText(region, false)
                // The pays is read back from the field's text instead of being stored, so the
                // region is matched against whatever pays is currently shown.
                onRegionChosen(currentPays(), region)
            }
            actFob.setOnItemClickListener { parent, _, position, _ ->
                val fob = parent.getItemAtPosition(position).toString()
                actFob.setText(fob, false)
                refreshSelectedRecordId()
            }
            actPays.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (suppressPaysWatcher) return
                    // Only a blank pays is handled here; a non-blank pays set by a click is
                    // processed by onPaysChosen.
                    if (s.isNullOrBlank()) {
                        selectedRecordId = ""
                        tilRegion.isEnabled = false
                        tilFob.isEnabled = false
                        actRegion.setText("", false)
                        actFob.setText("", false)
                        setDropdownAdapter(actRegion, emptyList())
                        setDropdownAdapter(actFob, emptyList())
                    }
                }
            })
        }
    }

    /**
     * Applique les libellés depuis une liste d’ids (le premier est retenu) lorsque la référence existe dans [allRows].
     */
    fun applyFromPaysLinkIds(paysLinkIdsCsv: String) {
        if (allRows.isEmpty()) return
        val id = parseAirtableRecordIds(paysLinkIdsCsv).firstOrNull() ?: return
        val row = allRows.firstOrNull { it.id == id } ?: return
        // setText still runs the watcher, and a blank row.pays would otherwise clear region, FOB
        // and id mid-restore; finally resets the flag even if a step throws.
        suppressPaysWatcher = true
        try {
            actPays.setText(row.pays, false)
            // Texts are set directly instead of through onPaysChosen, so a level with several
            // options keeps the stored value rather than being cleared.
            val regions = allRows.filter { it.pays == row.pays }.map { it.region }.distinct().sorted()
            setDropdownAdapter(actRegion, regions)
            tilRegion.isEnabled = regions.isNotEmpty()
            actRegion.setText(row.region, false)
            val fobs = allRows.filter { it.pays == row.pays && it.region == row.region }
                .map { it.fob }
                .distinct()
                .sorted()
            setDropdownAdapter(actFob, fobs)
            tilFob.isEnabled = fobs.isNotEmpty()
            actFob.setText(row.fob, false)
            // The id is taken from the row itself, not recomputed from the texts.
            selectedRecordId = row.id
        } finally {
            suppressPaysWatcher = false
        }
    }

    private fun currentPays(): String = actPays.text?.toString()?.trim().orEmpty()

    private fun onPaysChosen(pays: String) {
        val regions = allRows.filter { it.pays == pays }.map { it.region }.distinct().sorted()
        setDropdownAdapter(actRegion, regions)
        tilRegion.isEnabled = regions.isNotEmpty()
        tilFob.isEnabled = false
        actFob.setText("", false)
        setDropdownAdapter(actFob, emptyList())
        // Example: if a pays has only region Nord, with FOBs A and B, Nord is filled in, the FOB
        // field is cleared, and the id stays empty until a FOB is picked.
        if (regions.size == 1) {
            actRegion.setText(regions.first(), false)
            onRegionChosen(pays, regions.first())
        } else {
            actRegion.setText("", false)
            selectedRecordId = ""
        }
    }

    private fun onRegionChosen(pays: String, region: String) {
        val fobs = allRows.filter { it.pays == pays && it.region == region }
            .map { it.fob }
            .distinct()
            .sorted()
        setDropdownAdapter(actFob, fobs)
        tilFob.isEnabled = fobs.isNotEmpty()
        // A single FOB is filled in directly, which completes the triple without a click.
        if (fobs.size == 1) {
            actFob.setText(fobs.first(), false)
        } else {
            actFob.setText("", false)
        }
        refreshSelectedRecordId()
    }

    private fun refreshSelectedRecordId() {
        val pays = currentPays()
        val region = actRegion.text?.toString()?.trim().orEmpty()
        val fob = actFob.text?.toString()?.trim().orEmpty()
        // No row has an empty FOB value in the example above, so a cleared FOB field leaves the id
        // empty.
        val match = allRows.firstOrNull { it.pays == pays && it.region == region && it.fob == fob }
        selectedRecordId = match?.id ?: ""
    }

    private fun setDropdownAdapter(act: AutoCompleteTextView, items: List<String>) {
        // Each call replaces the whole adapter, so the old list is dropped.
        act.setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items))
    }
}
