/*
 * Reads and writes Airtable records over its REST API, turning JSON rows into Fournisseur,
 * ProduitLite and InfoPays values through AirtableFieldParser and into picker pairs of (record ID,
 * label). Each public suspend function moves to Dispatchers.IO and sends a request carrying the
 * constructor's token as a bearer header. It then executes the call synchronously on the shared
 * OkHttp client and parses the body with org.json. Reads ask for columns by field ID, either in
 * one request or by following Airtable's `offset` cursor page after page. Writes build field maps
 * keyed by field ID and send them with `typecast=true`. Most HTTP failures come back as an empty
 * list, null, false or an error message, while network exceptions from `execute()` and malformed
 * JSON on a successful response still propagate.
 */
package com.example.appsalon.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the bearer token used by every request. `token`, `client`, `jsonType` and `putPrixUsd` are
 * internal, so same-module code handed this instance, as the update and delete helpers are, can
 * reach them.
 */
class AirtableClient(internal val token: String) {
    companion object {
        /** Les lectures utilisent les IDs de colonne (`fld…`), pas les noms affichés. */
        private const val QUERY_RETURN_IDS = "returnFieldsByFieldId=true"

        /**
         * Fallback for finding a created record's ID: it matches a JSON `"id"` key whose value is
         * `rec` followed by at least 14 letters or digits. Only the first match in the body is
         * used.
         */
        private val CREATE_RESPONSE_ID_REGEX = Regex(
            """"id"\s*:\s*"(rec[a-zA-Z0-9]{14,})"""",
        )
    }

    /** Extrait l'ID de ligne après création (JSON ou regex). */
    private fun parseCreatedRecordId(body: String): String? {
        // A blank body yields null, which both create methods turn into their "id introuvable"
        // error pair.
        if (body.isBlank()) return null
        // Declared as a local function so the regex scan runs only when the JSON path gives
        // nothing.
        fun regexId(): String? = CREATE_RESPONSE_ID_REGEX.find(body)?.groupValues?.get(1)
        return try {
            // Looks first for the `records` array form of a create response. When the record comes
            // back at the top level instead, there is no `records` array, so the regex picks up
            // the top-level `id`.
            val recordsArr = JSONObject(body).optJSONArray("records")
            val first = recordsArr?.optJSONObject(0)
            // `optString` returns an empty string for a missing key, so an absent or blank ID
            // falls through to the regex.
            val fromArr = first?.optString("id")?.trim()
            if (!fromArr.isNullOrBlank()) fromArr else regexId()
        } catch (_: Exception) {
            // A body that is not valid JSON is still scanned by the regex rather than failing.
            regexId()
        }
    }

    /** With the `airtable.url` property set, every request goes to that scheme, host and port. */
    internal val client = OkHttpClient.Builder().apply {
        // The property is read once, when this client is built. Setting it afterwards has no
        // effect on an existing instance.
        System.getProperty("airtable.url")?.toHttpUrl()?.let { base ->
            addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                // Only the scheme, host and port change. The path, query string, method, headers
                // and body of the request pass through unchanged.
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
        }
    }.build()
    /**
     * Media type for the JSON bodies of the create and update calls, and exposed to helpers that
     * receive this client.
     */
    internal val jsonType = "application/json; charset=utf-8".toMediaType()

    /**
     * Each entry becomes a `fields[]` query parameter in the Fournisseur reads, so Airtable
     * returns only these columns. A column left out here reaches AirtableFieldParser as absent.
     * The first ID is both the sort key in listFournisseurs and the one field
     * fournisseurFieldsJson writes unconditionally.
     */
    private val listFournisseurFieldIds = listOf(
        "fldJeu0PoZNFRM9FA", "fld9jrC1zYSNIAl83", "fldF5G1ZPOjSbyEwf", "fldtFztub3sug9bU5",
        "fldWp2JGeN5JHZoZV", "fld1wEqUeRw5bBR1K", "fldtvT7dNBwaRkXVQ", "fldh3DfUTqrIz6WaB",
        "fldz6dKrBQ3qw3fjb", "fldbFEktuB3wcuM1R", "fldBNc70LO3LOaEp1", "fldwM5QyAI9wyXiTy",
        "fld7BKQAIAdkZ5o5W", "fldHkzt3NSMfZVsfN", "fldeq9ZohPd9nmGbU", "fld8BztyGD7zRFuPl",
        "fldCVFwHLzw9ESanq", "fldd6Nv5R1jnvbwjt",
    )

    /**
     * Column filter for the three product reads. It includes `fld8ZON0ixm1xbugg`, written by
     * putPrixUsd, and `fldAYJc2PaB0MHdaL`, the link that createProduit fills with the supplier ID.
     */
    private val listProduitFieldIds = listOf(
        "fldrSW0vBe514bO8t", "fldnslmNrtUTNfXwE", "fldAYJc2PaB0MHdaL", "fld7fH7nIPk06rFjY",
        "fldhWm7yNMeZrnnUE", "fldRhMRFIGPLg0col", "fldpHX8LPm7WN2Pfg", "fldz7UcpljQoWra22",
        "fld28YZEixKmqO0Am", "fldNpuXXcCbSFsb3G", "fldJi2AIVD6kvqoJV", "fld8ZON0ixm1xbugg",
        "fld9DjXU54YwepgDT", "fld9LUGiUgS8yHFot", "fldzJtQTzdgwTCgaj", "fldX7eW9DAThjZm9I",
        "fldmwr0DJWq9rwJKN", "fldxYjGt7ac8nLIaV", "fldnQsgdmFs7OZFI1", "fld0crPUa4ogBjuMD",
    )

    /** Prix USD : nombre décimal si le texte s'y prête (virgule acceptée), sinon texte brut. */
    internal fun JSONObject.putPrixUsd(raw: String) {
        val t = raw.trim()
        // Blank input leaves the field out of the JSON entirely, so a create with no price sends
        // nothing for this column.
        if (t.isBlank()) return
        // Example: "12,50" becomes "12.50" and is stored as the number 12.5. "1,234.50" becomes
        // "1.234.50", which does not parse, so the trimmed original text "1,234.50" is stored. "12
        // USD" is also stored as text.
        val normalized = t.replace(",", ".")
        normalized.toDoubleOrNull()?.let { put("fld8ZON0ixm1xbugg", it) }
            ?: put("fld8ZON0ixm1xbugg", t)
    }

    /**
     * Returns true only for a 2xx from the bases metadata endpoint. A network failure throws from
     * `execute()` instead of returning false.
     */
    suspend fun validateToken(): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("https://api.airtable.com/v0/meta/bases")
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            response.isSuccessful
        }
    }

    /** Options « Priorité » : schéma de la base, sinon valeurs distinctes des fiches Fournisseur. */
    suspend fun listFournisseurPrioriteOptions(): List<String> = withContext(Dispatchers.IO) {
        // The schema gives every defined choice in schema order. The fallback gives only values
        // actually used by some record, sorted.
        val fromMeta = fetchPrioriteChoicesFromBaseMetadata()
        // An empty result can come from an HTTP error, unparseable JSON, a missing table or field,
        // or a field without choices. Every one of these cases triggers the record scan.
        if (fromMeta.isNotEmpty()) return@withContext fromMeta
        collectDistinctPrioriteFromAllFournisseurs()
    }

    /** Choix du champ Priorité lus dans le schéma de la table Fournisseurs. */
    private fun fetchPrioriteChoicesFromBaseMetadata(): List<String> {
        val url = "https://api.airtable.com/v0/meta/bases/YOUR_BASE_ID/tables"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        // Any non-2xx status returns an empty list, which makes the caller fall back to the record
        // scan.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            val body = response.body?.string().orEmpty()
            // Malformed JSON or a body without `tables` yields null, and the elvis operator then
            // returns an empty list.
            val tables = try {
                JSONObject(body).optJSONArray("tables")
            } catch (_: Exception) {
                null
            } ?: return emptyList()
            for (ti in 0 until tables.length()) {
                val table = tables.optJSONObject(ti) ?: continue
                // The table is matched by ID, the same table ID used by the Fournisseur reads and
                // writes.
                if (table.optString("id") != "tblKuOkWWo53Owtwk") continue
                // Once the right table is found, a missing `fields` array ends the search with an
                // empty list instead of checking later tables.
                val fields = table.optJSONArray("fields") ?: return emptyList()
                for (fi in 0 until fields.length()) {
                    val field = fields.optJSONObject(fi) ?: continue
                    // The same field ID that fournisseurFieldsJson fills from `d.priorite`.
                    if (field.optString("id") != "fldwM5QyAI9wyXiTy") continue
                    val options = field.optJSONObject("options")
                    // Fields without `options.choices`, such as plain text columns, end the search
                    // with an empty result.
                    val choices = options?.optJSONArray("choices") ?: return emptyList()
                    val names = ArrayList<String>()
                    for (ci in 0 until choices.length()) {
                        // Choice entries that are not objects, or that have blank names, are
                        // skipped.
                        val name = choices.optJSONObject(ci)?.optString("name")?.trim().orEmpty()
                        if (name.isNotEmpty()) names.add(name)
                    }
                    // Returns at the first matching field. Duplicate choice names in the schema
                    // are kept as they are.
                    return names
                }
            }
            return emptyList()
        }
    }

    /**
     * Walks every page of the Fournisseurs table, 100 records at a time, asking for the single
     * Priorité column. The LinkedHashSet drops duplicates before the final sort.
     */
    private fun collectDistinctPrioriteFromAllFournisseurs(): List<String> {
        val fid = "fldwM5QyAI9wyXiTy"
        val seen = LinkedHashSet<String>()
        var offset: String? = null
        do {
            val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk".toHttpUrl().newBuilder()
                .addQueryParameter("returnFieldsByFieldId", "true")
                .addQueryParameter("pageSize", "100")
            offset?.let { urlBuilder.addQueryParameter("offset", it) }
            urlBuilder.addQueryParameter("fields[]", fid)
            val request = Request.Builder()
                .url(urlBuilder.build())
                .header("Authorization", "Bearer $token")
                .get()
                .build()
            // The body is read before the status check. On success it is parsed below, and on
            // failure it is discarded.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // A failure on a later page returns the values gathered from earlier pages,
                // sorted, rather than nothing.
                if (!response.isSuccessful) return seen.sorted()
                // A successful response whose body is not valid JSON throws here.
                val json = JSONObject(body)
                val records = json.optJSONArray("records") ?: JSONArray()
                for (i in 0 until records.length()) {
                    val rec = records.getJSONObject(i)
                    val fields = rec.optJSONObject("fields") ?: JSONObject()
                    // Values are trimmed before de-duplication, so "Haute" and " Haute " count as
                    // one entry.
                    val v = AirtableFieldParser.stringField(fields, fid).trim()
                    if (v.isNotEmpty()) seen.add(v)
                }
                // Airtable includes `offset` only while more pages remain. A missing key becomes
                // an empty string, then null, and that ends the loop.
                offset = json.optString("offset", "").takeIf { it.isNotEmpty() }
            }
        } while (offset != null)
        // `sorted()` uses natural String order, which is case-sensitive. "Zeta" sorts before
        // "alpha".
        return seen.sorted()
    }

    /**
     * Sends a single request sorted ascending by the first listed field, and does not follow an
     * `offset` in the response.
     */
    suspend fun listFournisseurs(): List<Fournisseur> = withContext(Dispatchers.IO) {
        val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk".toHttpUrl().newBuilder()
            .addQueryParameter("sort[0][field]", "fldJeu0PoZNFRM9FA")
            .addQueryParameter("sort[0][direction]", "asc")
            .addQueryParameter("returnFieldsByFieldId", "true")
        listFournisseurFieldIds.forEach { fid ->
            urlBuilder.addQueryParameter("fields[]", fid)
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext emptyList()
            val body = response.body?.string().orEmpty()
            val records = JSONObject(body).optJSONArray("records") ?: JSONArray()
            (0 until records.length()).map { i ->
                val rec = records.getJSONObject(i)
                val fields = rec.optJSONObject("fields") ?: JSONObject()
                // `getString` throws if a record has no `id`. The product reads use `optString`
                // instead and get an empty string.
                AirtableFieldParser.toFournisseur(rec.getString("id"), fields)
            }
        }
    }

    suspend fun getFournisseurById(recordId: String): Fournisseur? = withContext(Dispatchers.IO) {
        // The record ID is inserted into the URL path as given.
        val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk/$recordId".toHttpUrl().newBuilder()
            .addQueryParameter("returnFieldsByFieldId", "true")
        listFournisseurFieldIds.forEach { fid ->
            urlBuilder.addQueryParameter("fields[]", fid)
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            // A single-record GET returns the record object itself, with `id` and `fields` at the
            // top level.
            val rec = JSONObject(response.body?.string().orEmpty())
            val fields = rec.optJSONObject("fields") ?: JSONObject()
            AirtableFieldParser.toFournisseur(rec.getString("id"), fields)
        }
    }

    suspend fun getInfoPaysById(recordId: String): InfoPays? = withContext(Dispatchers.IO) {
        // No `fields[]` filter is sent, so every column of the InfoPays record comes back.
        val request = Request.Builder()
            .url(
                "https://api.airtable.com/v0/YOUR_BASE_ID/tbl2Z3p7yV4R2LJeG/$recordId".toHttpUrl().newBuilder()
                    .addQueryParameter("returnFieldsByFieldId", "true")
                    .build(),
            )
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            val rec = JSONObject(response.body?.string().orEmpty())
            val f = rec.optJSONObject("fields") ?: JSONObject()
            AirtableFieldParser.toInfoPays(rec.getString("id"), f)
        }
    }

    suspend fun loadInfoPaysForFournisseur(fournisseur: Fournisseur): List<InfoPays> = withContext(Dispatchers.IO) {
        // Each linked InfoPays record is fetched one request at a time, and IDs that fail to load
        // are dropped silently.
        parseAirtableRecordIds(fournisseur.paysLinkIds).mapNotNull { id -> getInfoPaysById(id) }
    }

    /**
     * Follows `offset` page by page with 100 records per page, requesting three InfoPays columns,
     * and returns all pages concatenated in response order.
     */
    suspend fun listAllInfoPays(): List<InfoPays> = withContext(Dispatchers.IO) {
        val out = mutableListOf<InfoPays>()
        var offset: String? = null
        do {
            val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tbl2Z3p7yV4R2LJeG".toHttpUrl().newBuilder()
                .addQueryParameter("returnFieldsByFieldId", "true")
                .addQueryParameter("pageSize", "100")
            offset?.let { urlBuilder.addQueryParameter("offset", it) }
            listOf(
                "fld3J58vShPxZsXBW",
                "fld1u06JjsMeyGCDM",
                "fldVb1yYdlq3ZGpQB",
            ).forEach { fid -> urlBuilder.addQueryParameter("fields[]", fid) }
            val request = Request.Builder()
                .url(urlBuilder.build())
                .header("Authorization", "Bearer $token")
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // An error on any page returns the records already gathered. The first failing
                // page gives an empty list.
                if (!response.isSuccessful) return@withContext out
                val json = JSONObject(body)
                val records = json.optJSONArray("records") ?: JSONArray()
                for (i in 0 until records.length()) {
                    val rec = records.getJSONObject(i)
                    val f = rec.optJSONObject("fields") ?: JSONObject()
                    out.add(AirtableFieldParser.toInfoPays(rec.getString("id"), f))
                }
                offset = json.optString("offset", "").takeIf { it.isNotEmpty() }
            }
        } while (offset != null)
        out
    }

    /**
     * Labels are the product-type name, or the record ID when the name is blank, so every picker
     * entry has non-empty text.
     */
    suspend fun listAllTypeProduitForPicker(): List<Pair<String, String>> = withContext(Dispatchers.IO) {
        fetchPaginatedPairs(
            tableId = "tblPqp2tPi1HZnXiH",
            fieldIds = listOf("fldyv03m5A8s6gNPR"),
            map = { id, f ->
                val name = AirtableFieldParser.stringField(f, "fldyv03m5A8s6gNPR").ifBlank { id }
                id to name
            },
        )
    }

    /**
     * Label examples: name "Expo" with year 2024 gives "Expo (2024)". A blank name with 2024 gives
     * "2024". "Expo" with year 0 gives "Expo". A blank name with year 0 gives the record ID.
     */
    suspend fun listAllSalonForPicker(): List<Pair<String, String>> = withContext(Dispatchers.IO) {
        fetchPaginatedPairs(
            tableId = "tblsasN86ga239joT",
            fieldIds = listOf(
                "fld6LBKTwoYkCnIyF",
                "flqjOvlZzp1Wvg3Q4",
            ),
            map = { id, f ->
                val nom = AirtableFieldParser.stringField(f, "fld6LBKTwoYkCnIyF")
                val annee = AirtableFieldParser.intField(f, "flqjOvlZzp1Wvg3Q4").takeIf { it != 0 }
                val label = when {
                    nom.isNotBlank() && annee != null -> "$nom ($annee)"
                    nom.isNotBlank() -> nom
                    annee != null -> annee.toString()
                    else -> id
                }
                id to label
            },
        )
    }

    /**
     * A blocking, non-suspend paginator that both picker functions call from inside their own
     * `withContext(Dispatchers.IO)`. Any new caller must also keep it off the main thread.
     */
    private fun fetchPaginatedPairs(
        tableId: String,
        fieldIds: List<String>,
        map: (id: String, fields: JSONObject) -> Pair<String, String>,
    ): List<Pair<String, String>> {
        val out = mutableListOf<Pair<String, String>>()
        var offset: String? = null
        do {
            val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/$tableId".toHttpUrl().newBuilder()
                .addQueryParameter("returnFieldsByFieldId", "true")
                .addQueryParameter("pageSize", "100")
            offset?.let { urlBuilder.addQueryParameter("offset", it) }
            fieldIds.forEach { fid -> urlBuilder.addQueryParameter("fields[]", fid) }
            val request = Request.Builder()
                .url(urlBuilder.build())
                .header("Authorization", "Bearer $token")
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // On an HTTP error, the pairs from earlier pages are returned and the remaining
                // pages are never requested.
                if (!response.isSuccessful) return out
                val json = JSONObject(body)
                val records = json.optJSONArray("records") ?: JSONArray()
                for (i in 0 until records.length()) {
                    val rec = records.getJSONObject(i)
                    val f = rec.optJSONObject("fields") ?: JSONObject()
                    // `map` runs once per record, in the order Airtable returned them.
                    out.add(map(rec.getString("id"), f))
                }
                offset = json.optString("offset", "").takeIf { it.isNotEmpty() }
            }
        } while (offset != null)
        return out
    }

    /**
     * First tries the formula search. When that finds nothing or fails, it loads each ID in the
     * supplier's own product links one request at a time, and IDs that fail to load are dropped.
     * With no links at all, the result is empty.
     */
    suspend fun listProduitsLinkedToFournisseur(fournisseur: Fournisseur): List<ProduitLite> = withContext(Dispatchers.IO) {
        val fromForward = listProduitsByFournisseurForwardLink(fournisseur.id)
        if (fromForward.isNotEmpty()) return@withContext fromForward

        val linkedProduitIds = fournisseur.produitLinkIds
        if (linkedProduitIds.isNotEmpty()) {
            return@withContext parseAirtableRecordIds(linkedProduitIds).mapNotNull { id -> getProduitById(id) }
        }
        emptyList()
    }

    /** Recherche les produits dont le lien Fournisseur contient l'ID (filterByFormula). */
    internal suspend fun listProduitsByFournisseurForwardLink(fournisseurId: String): List<ProduitLite> {
        // Single quotes in the ID are doubled before the ID goes inside the single-quoted literal
        // of the formula.
        val escapedId = fournisseurId.replace("'", "''")
        val fieldName = "Fournisseur"
        // Unlike the `fields[]` parameters, the formula refers to the column by its display name,
        // so renaming that column in Airtable affects only this lookup. ARRAYJOIN turns the linked
        // column into one string, and FIND returns a position above 0 when the ID text occurs in
        // it.
        val formula = "FIND('$escapedId', ARRAYJOIN({$fieldName}))"
        val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tblTIDFbzyJca74zE".toHttpUrl().newBuilder()
            .addQueryParameter("filterByFormula", formula)
            .addQueryParameter("returnFieldsByFieldId", "true")
        listProduitFieldIds.forEach { f ->
            urlBuilder.addQueryParameter("fields[]", f)
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        // One request with no `offset` handling. A non-2xx status gives an empty list, which sends
        // listProduitsLinkedToFournisseur to its fallback.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            val body = response.body?.string().orEmpty()
            val records = JSONObject(body).optJSONArray("records") ?: JSONArray()
            return (0 until records.length()).map { i ->
                val rec = records.getJSONObject(i)
                val fields = rec.optJSONObject("fields") ?: JSONObject()
                // `optString` yields an empty ID instead of throwing when a record has no `id`.
                AirtableFieldParser.toProduitLite(rec.optString("id"), fields)
            }
        }
    }

    /**
     * Fetches the products table in one request without sort or `offset`, restricted to the
     * product columns.
     */
    suspend fun listProduits(): List<ProduitLite> = withContext(Dispatchers.IO) {
        val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tblTIDFbzyJca74zE".toHttpUrl().newBuilder()
            .addQueryParameter("returnFieldsByFieldId", "true")
        listProduitFieldIds.forEach { f ->
            urlBuilder.addQueryParameter("fields[]", f)
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext emptyList()
            val body = response.body?.string().orEmpty()
            val records = JSONObject(body).optJSONArray("records") ?: JSONArray()
            (0 until records.length()).map { i ->
                val rec = records.getJSONObject(i)
                val fields = rec.optJSONObject("fields") ?: JSONObject()
                AirtableFieldParser.toProduitLite(rec.optString("id"), fields)
            }
        }
    }

    /** Fiche produit par ID d'enregistrement. */
    suspend fun getProduitById(recordId: String): ProduitLite? = withContext(Dispatchers.IO) {
        // Product counterpart of getFournisseurById: null on any non-2xx status, otherwise the
        // top-level record parsed with the product columns.
        val urlBuilder = "https://api.airtable.com/v0/YOUR_BASE_ID/tblTIDFbzyJca74zE/$recordId".toHttpUrl().newBuilder()
            .addQueryParameter("returnFieldsByFieldId", "true")
        listProduitFieldIds.forEach { fid ->
            urlBuilder.addQueryParameter("fields[]", fid)
        }
        val request = Request.Builder()
            .url(urlBuilder.build())
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            val rec = JSONObject(response.body?.string().orEmpty())
            val fields = rec.optJSONObject("fields") ?: JSONObject()
            AirtableFieldParser.toProduitLite(rec.optString("id"), fields)
        }
    }

    /**
     * Builds the `fields` object for both create and update. With forUpdate true, blank text
     * fields and empty link lists are still sent, so a PATCH clears them. With forUpdate false,
     * they are left out. Example: an empty email is omitted on create but written as "" on update.
     */
    private fun fournisseurFieldsJson(d: FournisseurDraft, forUpdate: Boolean): JSONObject {
        val fields = JSONObject()
        // The name is written in both modes, even when blank.
        fields.put("fldJeu0PoZNFRM9FA", d.nom)
        fun putStr(fid: String, value: String) {
            if (value.isNotBlank() || forUpdate) {
                fields.put(fid, value)
            }
        }
        putStr("fldF5G1ZPOjSbyEwf", d.contact)
        putStr("fldtFztub3sug9bU5", d.email)
        putStr("fldWp2JGeN5JHZoZV", d.telephone)
        putStr("fld1wEqUeRw5bBR1K", d.wechat)
        putStr("fldtvT7dNBwaRkXVQ", d.siteWeb)
        putStr("fldh3DfUTqrIz6WaB", d.ville)
        putStr("fldz6dKrBQ3qw3fjb", d.adresse)
        putStr("fldbFEktuB3wcuM1R", d.style)
        putStr("fldBNc70LO3LOaEp1", d.commentaire)
        putStr("fldwM5QyAI9wyXiTy", d.priorite)
        putStr("fld7BKQAIAdkZ5o5W", d.statut)
        // A note of 0 or less is never sent. A PATCH therefore leaves the stored note unchanged
        // rather than resetting it.
        if (d.note > 0) {
            fields.put("fldHkzt3NSMfZVsfN", d.note)
        }
        val paysIds = parseAirtableRecordIds(d.paysLinkIds)
        val typeIds = parseAirtableRecordIds(d.typeProduitLinkIds)
        val salonIds = parseAirtableRecordIds(d.salonLinkIds)
        // On update, each link field is always sent as an array, possibly empty, which replaces
        // the existing links.
        if (forUpdate) {
            fields.put("fld9jrC1zYSNIAl83", putRecordIds(JSONArray(), paysIds))
            fields.put("fldeq9ZohPd9nmGbU", putRecordIds(JSONArray(), typeIds))
            fields.put("fld8BztyGD7zRFuPl", putRecordIds(JSONArray(), salonIds))
        } else {
            if (paysIds.isNotEmpty()) {
                fields.put("fld9jrC1zYSNIAl83", putRecordIds(JSONArray(), paysIds))
            }
            if (typeIds.isNotEmpty()) {
                fields.put("fldeq9ZohPd9nmGbU", putRecordIds(JSONArray(), typeIds))
            }
            if (salonIds.isNotEmpty()) {
                fields.put("fld8BztyGD7zRFuPl", putRecordIds(JSONArray(), salonIds))
            }
        }
        // The business card is sent as an attachment array holding one `{url}` object, only when a
        // non-blank URL is present. On update, a missing URL leaves the current attachment
        // untouched.
        d.carteVisiteUrl?.takeIf { it.isNotBlank() }?.let { url ->
            fields.put(
                "fldd6Nv5R1jnvbwjt",
                JSONArray().put(JSONObject().put("url", url.trim())),
            )
        }
        return fields
    }

    /**
     * Returns (record ID, null) on success or (null, message) on failure. `typecast=true` lets
     * Airtable convert the sent strings to each column's type.
     */
    suspend fun createFournisseur(draft: FournisseurDraft): Pair<String?, String?> = withContext(Dispatchers.IO) {
        val fields = fournisseurFieldsJson(draft, forUpdate = false)
        val payload = JSONObject().put("fields", fields)
        val url = "https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk?typecast=true"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .header("Content-Type", "application/json")
            .post(payload.toString().toRequestBody(jsonType))
            .build()
        return@withContext client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val apiMessage = try {
                    // Prefers Airtable's own `error.message`. Any parsing problem simply falls
                    // through to the next option.
                    JSONObject(body).optJSONObject("error")?.optString("message")?.takeIf { it.isNotBlank() }
                } catch (_: Exception) {
                    null
                }
                // Example: a 422 with `{"error":{"message":"Unknown field"}}` gives "Unknown
                // field". A 502 with an empty body gives "HTTP 502". A non-JSON body is cut to its
                // first 200 characters.
                val msg = apiMessage ?: body.trim().take(200).takeIf { it.isNotBlank() } ?: "HTTP ${response.code}"
                return@use null to msg
            }
            val id = parseCreatedRecordId(body)
            // A 2xx response whose ID cannot be extracted is still reported as a failure, so
            // callers never receive a success without an ID.
            if (id.isNullOrBlank()) {
                null to "Reponse OK mais id enregistrement introuvable"
            } else {
                id to null
            }
        }
    }

    /**
     * PATCH sends only the fields present, so columns absent from the JSON keep their values. A
     * non-2xx status returns false with no message.
     */
    suspend fun updateFournisseur(recordId: String, draft: FournisseurDraft): Boolean = withContext(Dispatchers.IO) {
        val fields = fournisseurFieldsJson(draft, forUpdate = true)
        val payload = JSONObject().put("fields", fields)
        val url = "https://api.airtable.com/v0/YOUR_BASE_ID/tblKuOkWWo53Owtwk/$recordId?typecast=true"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .header("Content-Type", "application/json")
            .patch(payload.toString().toRequestBody(jsonType))
            .build()
        client.newCall(request).execute().use { response ->
            response.isSuccessful
        }
    }

    suspend fun deleteFournisseur(recordId: String): Boolean = withContext(Dispatchers.IO) {
        deleteFournisseurRecord(recordId, this@AirtableClient)
    }

    suspend fun createProduit(draft: ProduitDraft): Pair<String?, String?> = withContext(Dispatchers.IO) {
        // Builds the product fields for a create. Blank text and a note of 0 or less are omitted,
        // while the supplier link and the coup-de-cœur flag are always sent.
        val fields = JSONObject().apply {
            // The supplier ID is always sent as a one-element link array.
            put("fldAYJc2PaB0MHdaL", JSONArray().put(draft.fournisseurId))
            if (draft.matiere.isNotBlank()) put("fldpHX8LPm7WN2Pfg", draft.matiere)
            if (draft.couleur.isNotBlank()) put("fldz7UcpljQoWra22", draft.couleur)
            if (draft.prixBrut.isNotBlank()) put("fld28YZEixKmqO0Am", draft.prixBrut)
            // Written through the JSONObject receiver of this `apply` block, so the price lands in
            // the same `fields` object.
            putPrixUsd(draft.prixUsd)
            if (draft.devise.isNotBlank()) put("fldNpuXXcCbSFsb3G", draft.devise)
            if (draft.moq.isNotBlank()) put("fldJi2AIVD6kvqoJV", draft.moq)
            if (draft.note > 0) put("fldmwr0DJWq9rwJKN", draft.note)
            if (draft.notes.isNotBlank()) put("fldxYjGt7ac8nLIaV", draft.notes)
            put("fldX7eW9DAThjZm9I", draft.coupDeCoeur)
            parseAirtableRecordIds(draft.typeProduitLinkIds).takeIf { it.isNotEmpty() }?.let { ids ->
                put("fldhWm7yNMeZrnnUE", putRecordIds(JSONArray(), ids))
            }
            parseAirtableRecordIds(draft.salonLinkIds).takeIf { it.isNotEmpty() }?.let { ids ->
                put("fldRhMRFIGPLg0col", putRecordIds(JSONArray(), ids))
            }
            // The photo URL is sent as a one-item attachment array. Binary photos go through
            // uploadProductPhotoBinary after the record exists instead.
            draft.photoUrl?.takeIf { url -> url.isNotBlank() }?.let { url ->
                put(
                    "fldmjhzxGNqG0OGJt",
                    JSONArray().put(JSONObject().put("url", url.trim())),
                )
            }
        }
        val payload = JSONObject().put("fields", fields)
        val url = "https://api.airtable.com/v0/YOUR_BASE_ID/tblTIDFbzyJca74zE?typecast=true"
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .header("Content-Type", "application/json")
            .post(payload.toString().toRequestBody(jsonType))
            .build()
        return@withContext client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val apiMessage = try {
                    JSONObject(body).optJSONObject("error")?.optString("message")?.takeIf { it.isNotBlank() }
                } catch (_: Exception) {
                    null
                }
                // Same message rules as createFournisseur: API message, then the first 200
                // characters of the body, then "HTTP code".
                val msg = apiMessage ?: body.trim().take(200).takeIf { it.isNotBlank() } ?: "HTTP ${response.code}"
                return@use null to msg
            }
            val id = parseCreatedRecordId(body)
            if (id.isNullOrBlank()) {
                null to "Reponse OK mais id enregistrement introuvable"
            } else {
                id to null
            }
        }
    }

    /** Normalise le type MIME pour l'API Airtable ; à défaut, le déduit de l'extension du fichier. */
    private fun normalizeAttachmentContentType(
        contentType: String,
        filename: String,
    ): String {
        val ct = contentType.trim().lowercase()
        val fromType = when {
            ct.isEmpty() || ct == "image/*" -> null
            ct.startsWith("image/jpeg") || ct == "image/jpg" -> "image/jpeg"
            ct.startsWith("image/png") -> "image/png"
            ct.startsWith("image/webp") -> "image/webp"
            ct.startsWith("image/gif") -> "image/gif"
            ct.startsWith("image/heic") || ct.startsWith("image/heif") -> "image/heic"
            ct.startsWith("image/") -> ct
            else -> null
        }
        // `substringAfterLast` returns the whole name when there is no dot, so "photo" falls to
        // the default. "scan.PNG" gives "image/png", and any unknown extension gives "image/jpeg".
        return fromType ?: when (filename.substringAfterLast('.').lowercase()) {
            "png" -> "image/png"
            "webp" -> "image/webp"
            "gif" -> "image/gif"
            "bmp" -> "image/bmp"
            "heic", "heif" -> "image/heic"
            else -> "image/jpeg"
        }
    }

    private fun formatAirtableUploadFailure(code: Int, body: String, endpoint: String): String {
        // Any failure while parsing the body, including non-JSON text, leaves apiMsg null.
        val apiMsg = try {
            JSONObject(body).optJSONObject("error")?.optString("message")?.trim()?.takeIf { it.isNotEmpty() }
        } catch (_: Throwable) {
            null
        }
        val raw = body.trim().take(350)
        // Example outputs: "Invalid file (HTTP 422)\n→ url" when Airtable sent a message, or "HTTP
        // 500 — <first 350 characters of body>\n→ url" otherwise. The raw body appears only when
        // there is no API message.
        return buildString {
            if (apiMsg != null) append(apiMsg) else append("HTTP $code")
            if (apiMsg != null) append(" (HTTP $code)")
            if (raw.isNotEmpty() && apiMsg == null) append(" — $raw")
            append("\n→ ").append(endpoint)
        }
    }

    /** Upload binaire de la photo produit vers l'API Airtable. */
    suspend fun uploadProductPhotoBinary(
        recordId: String,
        bytes: ByteArray,
        filename: String,
        contentType: String,
    ): Pair<Boolean, String> =
        uploadAttachmentBinary(
            tableId = "tblTIDFbzyJca74zE",
            recordId = recordId,
            fieldId = "fldmjhzxGNqG0OGJt",
            bytes = bytes,
            filename = filename,
            contentType = contentType,
        )

    /** Table Fournisseurs — champ carte de visite. */
    suspend fun uploadFournisseurCarteVisiteBinary(
        recordId: String,
        bytes: ByteArray,
        filename: String,
        contentType: String,
    ): Pair<Boolean, String> =
        uploadAttachmentBinary(
            tableId = "tblKuOkWWo53Owtwk",
            recordId = recordId,
            fieldId = "fldd6Nv5R1jnvbwjt",
            bytes = bytes,
            filename = filename,
            contentType = contentType,
        )

    suspend fun uploadAttachmentBinary(
        tableId: String,
        recordId: String,
        fieldId: String,
        bytes: ByteArray,
        filename: String,
        contentType: String,
    ): Pair<Boolean, String> = withContext(Dispatchers.IO) {
        // Endpoints are tried in this order, and the loop stops at the first 2xx.
        val uploadUrls = listOf(
            "https://api.airtable.com/v0/YOUR_BASE_ID/$tableId/$recordId/$fieldId/uploadAttachment",
            "https://content.airtable.com/v0/YOUR_BASE_ID/$recordId/$fieldId/uploadAttachment",
            "https://content.airtable.com/v0/YOUR_BASE_ID/$tableId/$recordId/$fieldId/uploadAttachment",
        )
        val mediaType = normalizeAttachmentContentType(contentType, filename).toMediaTypeOrNull()
        // The multipart body is built once and reused for every attempt. A body made from a byte
        // array can be written again for each request.
        val requestBody = bytes.toRequestBody(mediaType)
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", filename, requestBody)
            .build()
        // Every failed attempt produces non-blank text that includes its endpoint, so the returned
        // error describes the last URL tried.
        var lastError = "Echec upload photo"
        for (uploadUrl in uploadUrls) {
            val request = Request.Builder()
                .url(uploadUrl)
                .header("Authorization", "Bearer $token")
                .post(multipartBody)
                .build()
            // An IOException from `execute()` propagates out of the loop, so the remaining
            // endpoints are not tried in that case.
            val (ok, errText) = client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    true to ""
                } else {
                    false to formatAirtableUploadFailure(response.code, body, uploadUrl)
                }
            }
            if (ok) {
                // Success returns an empty message, so callers rely on the Boolean alone.
                return@withContext true to ""
            }
            if (errText.isNotBlank()) lastError = errText
        }
        false to lastError
    }

    /** Cherche une URL d'upload dans le JSON : clés connues, puis `data`, puis toutes les clés. */
    private fun extractAirtableUploadUrl(json: JSONObject): String? {
        val direct = listOf("uploadUrl", "uploadURL", "signedUploadUrl", "signedUrl").firstNotNullOfOrNull { key ->
            json.optString(key).trim().takeIf { it.startsWith("http", ignoreCase = true) }
        }
        if (direct != null) return direct
        json.optJSONObject("data")?.let { inner ->
            extractAirtableUploadUrl(inner)?.let { return it }
        }
        json.keys().forEach { key ->
            when (val v = json.opt(key)) {
                is String -> if (v.startsWith("http", ignoreCase = true) && (key.contains("url", ignoreCase = true) || key.contains("Url"))) {
                    return v
                }
                is JSONObject -> extractAirtableUploadUrl(v)?.let { return it }
                else -> Unit
            }
        }
        return null
    }

    suspend fun updateProduit(recordId: String, update: ProduitUpdate): Boolean = withContext(Dispatchers.IO) {
        // Delegates to a helper that receives this client, which gives it the token and the shared
        // OkHttp instance.
        updateProduitRecord(recordId, update, this@AirtableClient)
    }

    suspend fun deleteProduit(recordId: String): Boolean = withContext(Dispatchers.IO) {
        // Delegates to a helper that receives this client, the same way deleteFournisseur does.
        deleteProduitRecord(recordId, this@AirtableClient)
    }
}
