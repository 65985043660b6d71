/*
 * Defines an immutable record type in which only id and nom must be supplied.
 */
package com.example.appsalon.data

/**
 * As a data class, it compares, hashes and copies by all nineteen properties. Omitted fields
 * default to an empty string, or to zero for note, and each LinkIds field is a single String.
 */
data class Fournisseur(
    val id: String,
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
    val produitLinkIds: String = "",
    val carteVisiteUrl: String = ""
)
