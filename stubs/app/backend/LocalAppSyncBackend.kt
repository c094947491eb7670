// Part of the stand-in for the app's AppSync backend (see LocalAppSyncServer): executes the app's
// own GraphQL operations against the backend's state. The questions it shares are read from this
// device's DataStore, which stands in for the cloud copy that DataStore sync would have made.
package app.backend

import com.amplifyframework.core.Amplify
import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.core.model.query.predicate.QueryPredicate
import com.amplifyframework.core.model.temporal.Temporal
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.datastore.generated.model.DrawBatch
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class LocalAppSyncBackend {

    /** A field resolver's failure, reported as an AppSync error with this errorType. */
    class ResolverError(val errorType: String, message: String) : Exception(message)

    /** questionId to shareId of the shared questions, and the reverse. */
    private val shareIdByQuestion = ConcurrentHashMap<String, String>()
    private val questionByShareId = ConcurrentHashMap<String, String>()
    private val subscriberCount = ConcurrentHashMap<String, Int>()

    /** The subscriber copies this backend made, by id, in the shape subscribeToQuestionV2 returns. */
    private val subscriberQuestions = ConcurrentHashMap<String, Map<String, Any?>>()

    /** Executes one request: {"query": ..., "variables": {...}} in, an AppSync response body out. */
    fun execute(body: String): String {
        val response = JSONObject()
        val request = try {
            JSONObject(body)
        } catch (e: Exception) {
            return error(response, null, "BadRequest", "Body is not JSON: ${e.message}")
        }
        val operation = try {
            GraphQlDocument.parse(request.optString("query"), toMap(request.optJSONObject("variables")))
        } catch (e: GraphQlSyntaxException) {
            return error(response, null, "InvalidSyntax", e.message ?: "Invalid syntax")
        }
        val data = JSONObject()
        val errors = JSONArray()
        for (field in operation.fields) {
            try {
                val value = resolveRoot(operation.type, field)
                data.put(field.responseKey, toJson(shape(value, field)))
            } catch (e: ResolverError) {
                data.put(field.responseKey, JSONObject.NULL)
                errors.put(JSONObject().put("path", JSONArray().put(field.responseKey))
                    .put("errorType", e.errorType).put("message", e.message))
            }
        }
        response.put("data", data)
        if (errors.length() > 0) response.put("errors", errors)
        return response.toString()
    }

    private fun error(response: JSONObject, path: String?, type: String, message: String): String {
        val error = JSONObject().put("errorType", type).put("message", message)
        if (path != null) error.put("path", JSONArray().put(path))
        return response.put("data", JSONObject.NULL).put("errors", JSONArray().put(error)).toString()
    }

    private fun resolveRoot(type: String, field: GraphQlField): Any? = when ("$type.${field.name}") {
        "query.chatGPTItem" -> chatGptItems(field.args)
        "query.listQuestions" -> mapOf("items" to subscriberQuestions.values.toList(), "nextToken" to null)
        "query.getQuestion" -> subscriberQuestions[field.args["id"] as String?]
        "mutation.updateShareQuestionV2", "query.updateShareQuestionV2" -> updateShare(field.args)
        "mutation.subscribeToQuestionV2", "query.subscribeToQuestionV2" -> subscribe(field.args)
        else -> throw ResolverError("FieldUndefined", "Field '${field.name}' in type '$type' is undefined")
    }

    /**
     * The item generator: a list of `size` answers built from the subject of the request. A
     * trailing "without details" instruction is followed, not repeated in the answers.
     */
    private fun chatGptItems(args: Map<String, Any?>): List<String> {
        val query = (args["query"] as String?)?.trim().orEmpty()
        val size = (args["size"] as Number?)?.toInt() ?: 0
        if (query.isEmpty()) throw ResolverError("BadRequest", "query is empty")
        if (size !in 1..30) throw ResolverError("BadRequest", "size must be between 1 and 30")
        val subject = query.removeSuffix(" without details").removeSuffix(" sans les détails").trim()
        return (1..size).map { "$subject $it" }
    }

    /** Sets (or with a null shareId removes) the share link of one of the stored questions. */
    private fun updateShare(args: Map<String, Any?>): Map<String, Any?> {
        val id = uuidArg(args, "id")
        val shareId = args["shareId"]?.let { uuidArg(args, "shareId") }
        val question = queryStore(Question::class.java, Question.ID.eq(id)).firstOrNull()
            ?: throw ResolverError("QuestionNotFound", "No question $id")
        synchronized(this) {
            shareIdByQuestion.remove(id)?.let { questionByShareId.remove(it) }
            if (shareId != null) {
                shareIdByQuestion[id] = shareId
                questionByShareId[shareId] = id
            }
        }
        return mapOf("id" to question.id, "shareId" to shareId, "updatedDate" to args["updatedDate"],
            "__typename" to "Question")
    }

    /**
     * Makes the subscriber's copy of a shared question: new ids, the parent's id in
     * subscriberParentId, the items and every draw batch with its draws.
     */
    private fun subscribe(args: Map<String, Any?>): Map<String, Any?> {
        val shareId = uuidArg(args, "shareId")
        val parentId = questionByShareId[shareId]
            ?: throw ResolverError("ShareIdNotFound", "No question is shared as $shareId")
        val parent = queryStore(Question::class.java, Question.ID.eq(parentId)).firstOrNull()
            ?: throw ResolverError("QuestionIsNotShare", "The question shared as $shareId is gone")
        val questionId = UUID.randomUUID().toString()
        val itemIds = HashMap<String, String>()
        val items = queryStore(Item::class.java, Item.QUESTION.eq(parentId)).map { item ->
            val id = UUID.randomUUID().toString()
            itemIds[item.id] = id
            mapOf("id" to id, "title" to item.title, "order" to item.order, "disabled" to item.disabled,
                "updatedDate" to item.updatedDate?.format(), "questionItemsId" to questionId, "__typename" to "Item")
        }
        val batches = queryStore(DrawBatch::class.java, DrawBatch.QUESTION.eq(parentId)).map { batch ->
            val batchId = UUID.randomUUID().toString()
            val draws = queryStore(Draw::class.java, Draw.DRAW_BATCH.eq(batch.id)).mapNotNull { draw ->
                val itemId = itemIds[draw.item?.id] ?: return@mapNotNull null
                mapOf("id" to UUID.randomUUID().toString(), "date" to draw.date?.format(),
                    "item" to mapOf("id" to itemId, "__typename" to "Item"),
                    "drawBatch" to mapOf("id" to batchId, "__typename" to "DrawBatch"), "__typename" to "Draw")
            }
            mapOf("id" to batchId, "date" to batch.date?.format(), "fair" to batch.fair,
                "draws" to connection(draws), "__typename" to "DrawBatch")
        }
        subscriberCount.merge(parentId, 1, Int::plus)
        val copy = mapOf(
            "id" to questionId, "title" to parent.title, "fair" to parent.fair,
            "drawsDuration" to parent.drawsDuration, "order" to (args["order"] as Number?)?.toDouble(),
            "updatedDate" to (args["updatedDate"] ?: Temporal.DateTime(java.util.Date(), 0).format()),
            "shareId" to shareId, "subscriberParentId" to parentId, "subscriberEnableNotification" to true,
            "items" to connection(items), "drawBatchs" to connection(batches), "__typename" to "Question",
        )
        subscriberQuestions[questionId] = copy
        return copy
    }

    private fun connection(items: List<Map<String, Any?>>) = mapOf("items" to items, "nextToken" to null)

    private fun uuidArg(args: Map<String, Any?>, name: String): String {
        val value = args[name] as? String ?: throw ResolverError("InvalidUUID", "$name is missing")
        return try {
            UUID.fromString(value).toString()
        } catch (e: IllegalArgumentException) {
            throw ResolverError("InvalidUUID", "$name is not a UUID: $value")
        }
    }

    /** Keeps the selected fields; connection arguments sortDirection and limit are applied. */
    private fun shape(value: Any?, field: GraphQlField): Any? {
        if (field.selections.isEmpty() || value == null) return value
        if (value is List<*>) return value.map { shape(it, field) }
        @Suppress("UNCHECKED_CAST")
        val map = value as Map<String, Any?>
        val out = LinkedHashMap<String, Any?>()
        for (selection in field.selections) {
            // A selected field that the map lacks comes back as null without any error, whereas
            // AppSync validates each selection against the schema and rejects a query that selects
            // an undefined field.
            var child = if (selection.name == "__typename") map["__typename"] else map[selection.name]
            if (child is Map<*, *> && child["items"] is List<*> && selection.args.isNotEmpty()) {
                child = page(child, selection.args)
            }
            out[selection.responseKey] = shape(child, selection)
        }
        return out
    }

    /**
     * Only sortDirection and limit are applied. A nextToken argument is ignored, and nextToken is
     * always null, so items past the limit can never be fetched. Amplify-generated AppSync
     * connections differ: they return a nextToken while more items remain.
     */
    private fun page(connection: Map<*, *>, args: Map<String, Any?>): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        var items = connection["items"] as List<Map<String, Any?>>
        when (args["sortDirection"]) {
            "ASC" -> items = items.sortedBy { it["date"] as String? }
            "DESC" -> items = items.sortedByDescending { it["date"] as String? }
        }
        (args["limit"] as Number?)?.let { items = items.take(it.toInt()) }
        return mapOf("items" to items, "nextToken" to null)
    }

    private fun <T : Model> queryStore(type: Class<T>, predicate: QueryPredicate): List<T> {
        val done = CountDownLatch(1)
        var result: List<T> = emptyList()
        var failure: Throwable? = null
        Amplify.DataStore.query(type, Where.matches(predicate),
            { found -> result = found.asSequence().toList(); done.countDown() },
            { failure = it; done.countDown() })
        if (!done.await(20, TimeUnit.SECONDS)) throw ResolverError("Timeout", "Store query timed out")
        failure?.let { throw ResolverError("InternalFailure", it.message ?: it.toString()) }
        return result
    }

    private fun toMap(json: JSONObject?): Map<String, Any?> {
        if (json == null) return emptyMap()
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) map[key] = fromJson(json.get(key))
        return map
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        JSONObject.NULL, null -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        else -> value
    }

    private fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> json.put(k as String, toJson(v)) } }
        is List<*> -> JSONArray().also { json -> value.forEach { json.put(toJson(it)) } }
        else -> value
    }
}
