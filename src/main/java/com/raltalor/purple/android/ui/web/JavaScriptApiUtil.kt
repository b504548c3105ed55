/*
 * Provides the shared Gson setup and helpers for the JavaScript bridge. They map throwables to
 * ErrorResult codes, strip URL schemes through UrlChecks, and parse JSON text into a requested
 * type, returning null instead of throwing on malformed input.
 */
package com.raltalor.purple.android.ui.web

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.raltalor.purple.android.commons.network.NetworkException
import mu.KotlinLogging
import app.util.UrlChecks
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

val logger = KotlinLogging.logger("JavaScriptApiUtil")

// Reads and writes booleans, keeping JSON null as null.
private val booleanAdapter = object : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        // JsonWriter.value(Boolean?) writes a JSON null when value is null.
        out.value(value)
    }

    override fun read(reader: JsonReader): Boolean? {
        // The null token must be consumed with nextNull so the reader advances past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return reader.nextBoolean()
    }
}

/**
 * With serializeNulls, null fields are written out, so an ErrorResult with no message serializes
 * as "message":null. disableHtmlEscaping leaves characters such as < and = unescaped. The adapter
 * is registered for the boxed Boolean type.
 */
val gson: Gson = GsonBuilder()
    .serializeNulls()
    .disableHtmlEscaping()
    .registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter)
    .create()

/**
 * Maps this throwable to an [ErrorResult] whose code depends on the throwable's type.
 */
@Suppress("ReturnCount")
fun Throwable.toErrorResult(): ErrorResult {
    // The checks run from specific to general, and the first match wins; a JavascriptApiException
    // keeps its own code.
    if (this is JavascriptApiException) {
        return ErrorResult(code = code, message = message?.trim())
    }

    if (this is NetworkException || this is SocketTimeoutException || this is UnknownHostException) {
        return ErrorResult(code = "NETWORK", message = message?.trim())
    }

    if (this is IllegalArgumentException) {
        return ErrorResult(code = "ILLEGAL_ARGUMENTS", message = message?.trim())
    }

    if (this is CancellationException) {
        return ErrorResult(code = "CANCELLED", message = message?.trim())
    }

    // Any throwable matched by none of the checks above falls back to UNKNOWN.
    return ErrorResult(code = "UNKNOWN", message = message?.trim())
}

fun String.stripScheme(): String = UrlChecks.stripScheme(this)

/**
 * Parses this JSON text of a page's parameters as [T]; null when it is null or not valid JSON.
 */
inline fun <reified T> String?.parseAs(): T? {
    // Null input returns null without logging.
    if (this == null) {
        return null
    }
    return try {
        gson.fromJson(this, T::class.java)
    } catch (e: JsonSyntaxException) {
        logger.debug(JavaScriptApiUtilParseAsClosure(this, e))
        null
    }
}

/**
 * The JVM name keeps this function from clashing with the extension above, since both would
 * otherwise compile to a static parseAs taking a String.
 */
@JvmName("parseJsonAs")
inline fun <reified T> parseAs(json: String?): T? = json.parseAs<T>()
