package com.example.appsalon.data

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun listProduitsLinkedToFournisseur(
    fournisseur: Fournisseur,
    client: AirtableClient
): List<ProduitLite> {
    // Linked ids take priority; the reverse lookup runs only when none parse.
    val ids = parseAirtableRecordIds(fournisseur.produitLinkIds)
    return if (ids.isNotEmpty()) {
        coroutineScope {
            // Fetches run concurrently; ids that resolve to null are dropped, so the result can be
            // shorter than the link list, and one failing fetch cancels the rest.
            ids.map { id -> async { client.getProduitById(id) } }
                .awaitAll()
                .filterNotNull()
        }
    } else {
        // No product links on the supplier: look up products that point to it instead
        client.listProduitsByFournisseurForwardLink(fournisseur.id)
    }
}
