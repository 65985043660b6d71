/*
 * Turns a list of id and label pairs into a read-only dropdown that shows a label but keeps the
 * matching record id. bindRecords must run first: it builds sorted rows, clears the selection and
 * wires the click and text listeners once. applyFromLinkIds then selects the row for a stored id
 * list. The suppressWatcher flag lets both methods set text without the watcher clearing
 * selectedId, while blanking the text any other way empties the selection.
 */
package com.example.appsalon

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.example.appsalon.data.parseAirtableRecordIds

/** Liste déroulante + libellé, ID stocké en interne. */
class FournisseurLinkedRecordDropdown(
    private val context: Context,
    private val act: AutoCompleteTextView,
) {
    private var rows: List<PickerRow> = emptyList()
    /**
     * Repeated bindRecords calls reuse the first listeners, so text watchers don't pile up on the
     * view.
     */
    private var wired = false
    private var suppressWatcher = false

    private var selectedId: String = ""

    val selectedLinkId: String get() = selectedId

    data class PickerRow(val id: String, val display: String)

    fun bindRecords(idLabelPairs: List<Pair<String, String>>) {
        rows = buildPickerRows(idLabelPairs)
        selectedId = ""
        /**
         * With no key listener the user can't type, so the text only comes from the list;
         * threshold 0 lets the dropdown open with empty text.
         */
        act.keyListener = null
        act.threshold = 0
        act.setAdapter(
            ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, rows.map { it.display }),
        )
        act.setText("", false)
        if (!wired) {
            wired = true
            // The position matches rows because the adapter was built from rows in the same order,
            // and the lambda reads the field, so it sees the latest bind.
            act.setOnItemClickListener { _, _, position, _ ->
                val row = rows.getOrNull(position) ?: return@setOnItemClickListener
                suppressWatcher = true
                act.setText(row.display, false)
                suppressWatcher = false
                selectedId = row.id
            }
            act.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        if (suppressWatcher) return
                        if (s.isNullOrBlank()) {
                            selectedId = ""
                        }
                    }
                },
            )
        }
    }

    fun applyFromLinkIds(csv: String) {
        // Only the first parsed id is used; with none, the field and selection are cleared.
        val id = parseAirtableRecordIds(csv).firstOrNull()
        if (id == null) {
            suppressWatcher = true
            act.setText("", false)
            suppressWatcher = false
            selectedId = ""
            return
        }
        // An id missing from the bound rows clears the field and selection instead of showing the
        // raw id.
        val row = rows.find { it.id == id }
        suppressWatcher = true
        if (row != null) {
            act.setText(row.display, false)
            selectedId = id
        } else {
            act.setText("", false)
            selectedId = ""
        }
        suppressWatcher = false
    }

    private fun buildPickerRows(pairs: List<Pair<String, String>>): List<PickerRow> {
        // Counts use the same blank-label fallback as base, so duplicates get their id appended:
        // (a,"Dupont"), (b,"Dupont"), (c,"") become "Dupont (a)", "Dupont (b)" and "c", then sort
        // case-insensitively.
        val counts = pairs.groupingBy { it.second.ifBlank { it.first } }.eachCount()
        return pairs
            .map { (id, label) ->
                val base = if (label.isBlank()) id else label
                val display = if ((counts[base] ?: 0) > 1) "$base ($id)" else base
                PickerRow(id = id, display = display)
            }
            .sortedBy { it.display.lowercase() }
    }
}
