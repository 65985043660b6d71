/*
 * Resolves a linked ProduitLite by id by delegating entirely to client.getProduitById.
 */
package com.example.appsalon.data

private suspend fun loadLinkedProduit(client: AirtableClient, id: String): ProduitLite? =
    client.getProduitById(id)
