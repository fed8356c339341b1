// Stand-in server for the app's own REST and socket server (stubs/server, test scope): small JSON
// helpers over Gson's tree, used by the stand-in's data and routes.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

val gson: Gson = Gson()

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject().also { o -> value.forEach { (k, v) -> o.add(k.toString(), json(v)) } }
    is Iterable<*> -> JsonArray().also { a -> value.forEach { a.add(json(it)) } }
    else -> gson.toJsonTree(value)
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = json(mapOf(*pairs)) as JsonObject

fun arr(items: Iterable<Any?>): JsonArray = json(items) as JsonArray

fun parse(text: String): JsonElement = JsonParser.parseString(text)

fun JsonObject.str(key: String, default: String = ""): String =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: default

fun JsonObject.int(key: String, default: Int = 0): Int =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt() ?: default

fun JsonObject.num(key: String, default: Double = 0.0): Double =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() ?: default

fun JsonObject.list(key: String): List<JsonObject> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

operator fun JsonObject.set(key: String, value: Any?) = add(key, json(value))

/** A copy without the stand-in's own keys (those starting with "_"). */
fun JsonObject.wire(): JsonObject = JsonObject().also { out ->
    entrySet().filter { !it.key.startsWith("_") }.forEach { out.add(it.key, it.value.deepCopy()) }
}
