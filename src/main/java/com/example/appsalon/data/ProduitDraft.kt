/*
 * Holds an immutable snapshot of a product's entered values, keyed to one supplier identifier.
 */
package com.example.appsalon.data

/**
 * Only fournisseurId is required, so a blank draft needs just that; prices and moq stay unparsed
 * strings.
 */
data class ProduitDraft(
    val fournisseurId: String,
    val matiere: String = "",
    val couleur: String = "",
    val prixBrut: String = "",
    val prixUsd: String = "",
    val devise: String = "",
    val moq: String = "",
    val note: Int = 0,
    val notes: String = "",
    val typeProduitLinkIds: String = "",
    val salonLinkIds: String = "",
    val coupDeCoeur: Boolean = false,
    val photoUrl: String? = null
)
