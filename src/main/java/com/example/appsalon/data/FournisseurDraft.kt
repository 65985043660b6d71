/*
 * Holds one record's fields as read-only values; only nom has no default, so every construction
 * must supply it.
 */
package com.example.appsalon.data

/**
 * Defaults are empty strings, note is 0, and carteVisiteUrl, the only nullable field, is null.
 */
data class FournisseurDraft(
    val nom: String,
    val contact: String = "",
    val email: String = "",
    val telephone: String = "",
    val wechat: String = "",
    val siteWeb: String = "",
    val ville: String = "",
    val adresse: String = "",
    val style: String = "",
    val commentaire: String = "",
    val priorite: String = "",
    val statut: String = "",
    val note: Int = 0,
    val paysLinkIds: String = "",
    val typeProduitLinkIds: String = "",
    val salonLinkIds: String = "",
    val carteVisiteUrl: String? = null
)
