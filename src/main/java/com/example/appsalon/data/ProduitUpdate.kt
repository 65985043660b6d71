/*
 * Carries one product's editable values, requiring only fournisseurId; every other field defaults
 * to empty text, zero, false or null.
 */
package com.example.appsalon.data

data class ProduitUpdate(
    val fournisseurId: String,
    val prixBrut: String = "",
    val prixUsd: String = "",
    val devise: String = "",
    val moq: String = "",
    val matiere: String = "",
    val couleur: String = "",
    val notes: String = "",
    val note: Int = 0,
    val typeProduitLinkIds: String = "",
    val salonLinkIds: String = "",
    val coupDeCoeur: Boolean = false,
    val photoUrl: String? = null
)
