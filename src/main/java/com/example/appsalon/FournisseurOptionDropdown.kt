/*
 * Fills a non-editable dropdown with trimmed, non-empty, de-duplicated text options and reads the
 * chosen text back. bindOptions sets the list and wires the click listener once. applyValue shows
 * a stored value and appends it to the list when it is absent, so an existing value stays visible
 * and selectable.
 */
package com.example.appsalon

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

/** Liste déroulante simple pour les options de type texte (pas de lien Airtable). */
class FournisseurOptionDropdown(
    private val context: Context,
    private val act: AutoCompleteTextView,
) {
    private var options: List<String> = emptyList()
    private var wired = false

    fun bindOptions(values: List<String>) {
        options = values
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        act.keyListener = null
        act.threshold = 0
        act.setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, options))
        if (!wired) {
            wired = true
            // The lambda reads the options field, so after applyValue appends a value and rebuilds
            // the adapter, positions still line up.
            act.setOnItemClickListener { _, _, position, _ ->
                val v = options.getOrNull(position) ?: return@setOnItemClickListener
                act.setText(v, false)
            }
        }
    }

    fun applyValue(value: String) {
        val v = value.trim()
        if (v.isEmpty()) {
            act.setText("", false)
            return
        }
        if (options.none { it == v }) {
            // Valeur existante non listée : l’ajouter à la liste.
            options = options + v
            act.setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, options))
        }
        act.setText(v, false)
    }

    /**
     * The result is whatever text is shown, trimmed, not a separately tracked choice.
     */
    val value: String get() = act.text?.toString()?.trim().orEmpty()
}
