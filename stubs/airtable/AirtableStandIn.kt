// Stand-in for Airtable: a small working replacement of the part of its REST API that
// AirtableClient calls, written from the client's calls. It holds one base in memory (schema and
// records from base.json beside this file) and serves it on a loopback port through OkHttp's
// MockWebServer; start() points the app at it with the `airtable.url` property. Not Airtable's code.
package airtable

import java.io.File
import java.net.InetAddress
import java.time.Instant
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class AirtableStandIn(private val token: String, private val baseId: String = "YOUR_BASE_ID") : Dispatcher() {
    private val server = MockWebServer()
    private val data = JSONObject(File("stubs/airtable/base.json").readText())
    private val schema = data.getJSONArray("tables")
    /** Table id -> record id -> record ({id, createdTime, fields}). */
    private val tables = LinkedHashMap<String, LinkedHashMap<String, JSONObject>>()
    /** Uploaded attachment id -> (content type, bytes). */
    private val files = HashMap<String, Pair<String, ByteArray>>()
    /** How long each answer waits before it is sent, as over a slow network; set by a test. */
    @Volatile var delayMillis = 0L

    init {
        for (table in objects(schema)) {
            val rows = LinkedHashMap<String, JSONObject>()
            data.getJSONObject("records").optJSONArray(table.getString("id"))?.let { records ->
                objects(records).forEach { rows[it.getString("id")] = it.put("createdTime", Instant.EPOCH.toString()) }
            }
            tables[table.getString("id")] = rows
        }
        server.dispatcher = this
    }

    fun start(): AirtableStandIn {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty("airtable.url", server.url("/").toString())
        return this
    }

    fun stop() {
        System.clearProperty("airtable.url")
        server.shutdown()
    }

    /** The stored fields of a record, or null when there is none. */
    @Synchronized
    fun fields(tableId: String, recordId: String): JSONObject? = tables[tableId]?.get(recordId)?.getJSONObject("fields")

    /** The records of a table, in creation order. */
    @Synchronized
    fun records(tableId: String): List<JSONObject> = tables.getValue(tableId).values.toList()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.pathSegments
        if (path.size == 3 && path[0] == "attachments" && request.method == "GET") {
            val (type, bytes) = files[path[1]] ?: return error(404, "NOT_FOUND", "Could not find what you are looking for")
            return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
        }
        if (request.getHeader("Authorization") != "Bearer $token") {
            return error(401, "AUTHENTICATION_REQUIRED", "Authentication required")
        }
        if (path == listOf("v0", "meta", "bases") && request.method == "GET") {
            return ok(JSONObject().put("bases", JSONArray().put(JSONObject().put("id", baseId).put("name", "Salon"))))
        }
        if (path.size == 5 && path.take(3) == listOf("v0", "meta", "bases") && path[4] == "tables" && path[3] == baseId) {
            return ok(JSONObject().put("tables", schema))
        }
        if (path.size < 3 || path[0] != "v0" || path[1] != baseId) return notFound()
        val rest = path.drop(2)
        return when {
            rest.size == 1 && request.method == "GET" -> list(rest[0], request)
            rest.size == 1 && request.method == "POST" -> write(rest[0], null, request)
            rest.size == 2 && request.method == "GET" ->
                tables[rest[0]]?.get(rest[1])?.let { ok(computed(rest[0], it)) } ?: notFound()
            rest.size == 2 && request.method == "PATCH" -> write(rest[0], rest[1], request)
            rest.size == 2 && request.method == "DELETE" ->
                tables[rest[0]]?.remove(rest[1])?.let { ok(JSONObject().put("id", rest[1]).put("deleted", true)) } ?: notFound()
            rest.size == 3 && rest[2] == "uploadAttachment" && request.method == "POST" -> upload(rest[0], rest[1], request)
            else -> notFound()
        }
    }

    private fun list(tableId: String, request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val table = tables[tableId] ?: return notFound()
        var rows = table.values.map { computed(tableId, it) }
        url.queryParameter("filterByFormula")?.let { formula ->
            // The one form the client sends: FIND('<text>', ARRAYJOIN({<field name>})).
            val match = Regex("""FIND\('((?:[^']|'')*)', ARRAYJOIN\(\{([^}]+)\}\)\)""").matchEntire(formula)
                ?: return error(422, "INVALID_FILTER_BY_FORMULA", "The formula for filtering records is invalid")
            val text = match.groupValues[1].replace("''", "'")
            val field = objects(table(tableId).getJSONArray("fields")).firstOrNull { it.getString("name") == match.groupValues[2] }
                ?: return error(422, "INVALID_FILTER_BY_FORMULA", "Unknown field names: ${match.groupValues[2]}")
            rows = rows.filter { text(it.getJSONObject("fields").opt(field.getString("id"))).contains(text) }
        }
        url.queryParameter("sort[0][field]")?.let { fieldId ->
            rows = rows.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { text(it.getJSONObject("fields").opt(fieldId)) })
            if (url.queryParameter("sort[0][direction]") == "desc") rows = rows.reversed()
        }
        val pageSize = (url.queryParameter("pageSize")?.toIntOrNull() ?: 100).coerceIn(1, 100)
        val start = url.queryParameter("offset")?.let {
            it.toIntOrNull() ?: return error(422, "LIST_RECORDS_ITERATOR_NOT_AVAILABLE", "Invalid offset")
        } ?: 0
        val wanted = url.queryParameterValues("fields[]").filterNotNull()
        val page = rows.drop(start).take(pageSize).map { rec ->
            if (wanted.isEmpty()) rec else {
                val all = rec.getJSONObject("fields")
                val kept = JSONObject()
                wanted.filter { all.has(it) }.forEach { kept.put(it, all.get(it)) }
                JSONObject(rec.toString()).put("fields", kept)
            }
        }
        val body = JSONObject().put("records", JSONArray(page))
        // The offset is a plain row index written as text. Airtable returns an opaque iterator
        // string instead.
        if (start + pageSize < rows.size) body.put("offset", (start + pageSize).toString())
        return ok(body)
    }

    /** Creates a record (recordId null) or merges the given fields into one. */
    private fun write(tableId: String, recordId: String?, request: RecordedRequest): MockResponse {
        val table = tables[tableId] ?: return notFound()
        val existing = recordId?.let { table[it] ?: return notFound() }
        val given = runCatching { JSONObject(request.body.readUtf8()).getJSONObject("fields") }.getOrNull()
            ?: return error(422, "INVALID_REQUEST_UNKNOWN", "Invalid request: parameter validation failed")
        // Fields are matched by id only, so a write that uses a field name is refused here.
        // Airtable accepts either names or ids.
        val schemaFields = objects(table(tableId).getJSONArray("fields")).associateBy { it.getString("id") }
        val rec = existing ?: JSONObject().put("id", newId("rec")).put("createdTime", Instant.now().toString())
            .put("fields", JSONObject())
        val fields = rec.getJSONObject("fields")
        for (key in given.keys()) {
            val field = schemaFields[key] ?: return error(422, "UNKNOWN_FIELD_NAME", "Unknown field name: \"$key\"")
            if (field.getString("type") == "multipleLookupValues") {
                return error(422, "INVALID_VALUE_FOR_COLUMN", "Field \"$key\" cannot accept a value because the field is computed")
            }
            // Values are stored as sent, with no check against the field's type. Airtable rejects
            // a value of the wrong type, for example text in a number field.
            var value = given.get(key)
            if (field.getString("type") == "multipleAttachments" && value is JSONArray) {
                value = JSONArray(objects(value).map { att ->
                    JSONObject(att.toString()).put("id", att.optString("id").ifEmpty { newId("att") })
                        .put("filename", att.optString("filename").ifEmpty { att.getString("url").substringAfterLast('/') })
                })
            }
            // Like Airtable, an emptied cell is left out of the record.
            if (value == JSONObject.NULL || value == "" || value == false || (value is JSONArray && value.length() == 0)) {
                fields.remove(key)
            } else {
                fields.put(key, value)
            }
        }
        if (existing == null) table[rec.getString("id")] = rec
        return ok(computed(tableId, rec))
    }

    private fun upload(recordId: String, fieldId: String, request: RecordedRequest): MockResponse {
        val tableId = tables.entries.firstOrNull { recordId in it.value }?.key ?: return notFound()
        val field = objects(table(tableId).getJSONArray("fields")).firstOrNull { it.getString("id") == fieldId }
        if (field?.getString("type") != "multipleAttachments") {
            return error(422, "INVALID_ATTACHMENT_FIELD", "Field \"$fieldId\" is not an attachment field")
        }
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return error(422, "INVALID_REQUEST_UNKNOWN", "Expected a multipart body")
        var attachment: JSONObject? = null
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val bytes = part.body.readByteArray()
                if (!disposition.contains("name=\"file\"")) continue
                val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
                val type = part.headers["Content-Type"] ?: "application/octet-stream"
                val id = newId("att")
                files[id] = type to bytes
                attachment = JSONObject().put("id", id).put("url", server.url("/attachments/$id/$filename").toString())
                    .put("filename", filename).put("type", type).put("size", bytes.size)
            }
        }
        val added = attachment ?: return error(422, "INVALID_REQUEST_UNKNOWN", "Missing file")
        val rec = tables.getValue(tableId).getValue(recordId)
        val fields = rec.getJSONObject("fields")
        fields.put(fieldId, (fields.optJSONArray(fieldId) ?: JSONArray()).put(added))
        return ok(JSONObject().put("id", recordId).put("createdTime", rec.getString("createdTime"))
            .put("fields", JSONObject().put(fieldId, fields.getJSONArray(fieldId))))
    }

    /** A copy of the record with its lookup fields filled from the records they link to. */
    private fun computed(tableId: String, rec: JSONObject): JSONObject {
        val copy = JSONObject(rec.toString())
        val fields = copy.getJSONObject("fields")
        val tableFields = objects(table(tableId).getJSONArray("fields"))
        for (lookup in tableFields.filter { it.getString("type") == "multipleLookupValues" }) {
            val options = lookup.getJSONObject("options")
            val link = tableFields.first { it.getString("id") == options.getString("recordLinkFieldId") }
            val linked = tables.getValue(link.getJSONObject("options").getString("linkedTableId"))
            val values = JSONArray()
            fields.optJSONArray(link.getString("id"))?.let { ids ->
                for (i in 0 until ids.length()) {
                    linked[ids.optString(i)]?.getJSONObject("fields")?.opt(options.getString("fieldIdInLinkedTable"))?.let { values.put(it) }
                }
            }
            if (values.length() > 0) fields.put(lookup.getString("id"), values) else fields.remove(lookup.getString("id"))
        }
        return copy
    }

    private fun table(tableId: String): JSONObject = objects(schema).first { it.getString("id") == tableId }

    private fun objects(array: JSONArray): List<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }

    /** A cell as formulas see it: arrays joined with ", " as ARRAYJOIN does. */
    private fun text(value: Any?): String = when (value) {
        null, JSONObject.NULL -> ""
        is JSONArray -> (0 until value.length()).joinToString(", ") { text(value.get(it)) }
        is JSONObject -> value.optString("name", value.optString("url"))
        else -> value.toString()
    }

    private fun newId(prefix: String): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return prefix + (1..14).map { chars.random() }.joinToString("")
    }

    private fun ok(body: JSONObject) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString()).setHeadersDelay(delayMillis, TimeUnit.MILLISECONDS)

    private fun notFound() = error(404, "NOT_FOUND", "Could not find what you are looking for")

    private fun error(code: Int, type: String, message: String) =
        ok(JSONObject().put("error", JSONObject().put("type", type).put("message", message))).setResponseCode(code)
}
