package com.example.appsalon.data

/** Version light du produit. */
data class ProduitLite(
    val id: String,
    val nom: String,
    val fournisseur: String = "",
    val fournisseurRecordId: String = "",
    val prixBrut: String = "",
    val devise: String = "",
    val prixUsdValue: String = "",
    val prixUsd: String = "",
    val prixEur: String = "",
    val prixSocadis: String = "",
    val prixPublic: String = "",
    val moq: String = "",
    val matiere: String = "",
    val couleur: String = "",
    val note: Int = 0,
    val notes: String = "",
    val coupDeCoeur: Boolean = false,
    val tauxDouane: String = "",
    val coefApproche: String = "",
    val typeProduitLinkIds: String = "",
    val salonLinkIds: String = "",
    val idProduit: Int = 0
)
