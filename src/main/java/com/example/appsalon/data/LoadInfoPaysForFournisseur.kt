/*
 * Fetches every InfoPays record linked to a supplier concurrently, returning an empty list without
 * any calls when no ids parse and dropping lookups that return null.
 */
package com.example.appsalon.data

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun loadInfoPaysForFournisseur(
    fournisseur: Fournisseur,
    client: AirtableClient
): List<InfoPays> {
    val ids = parseAirtableRecordIds(fournisseur.paysLinkIds)
    if (ids.isEmpty()) return emptyList()
    return coroutineScope {
        ids.map { id -> async { client.getInfoPaysById(id) } }
            .awaitAll()
            .filterNotNull()
    }
}
