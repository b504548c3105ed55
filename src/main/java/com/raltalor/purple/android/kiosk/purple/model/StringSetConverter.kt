/*
 * Turns a set of strings into a JSON array string and back, so a set can be stored as one text
 * value. The two methods mirror each other: fromStringSet writes each element as an array item,
 * and toStringSet reads the items back in order.
 */
package com.raltalor.purple.android.kiosk.purple.model

import mu.KLogging
import android.util.JsonReader
import android.util.JsonWriter
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter

class StringSetConverter {

    /**
     * Null maps to null, and {"a","b"} becomes ["a","b"]. An IOException is only logged, and the
     * text written so far is returned.
     */
    fun fromStringSet(strings: Set<out String>?): String? {
        if (strings == null) {
            return null
        }
        val stringWriter = StringWriter()
        JsonWriter(stringWriter).use { jsonWriter ->
            try {
                jsonWriter.beginArray()
                for (string in strings) {
                    jsonWriter.value(string)
                }
                jsonWriter.endArray()
                jsonWriter.close()
            } catch (e: IOException) {
                logger.error(e) { "Exception creating JSON" }
            }
        }
        return stringWriter.toString()
    }

    fun toStringSet(strings: String?): Set<String> {
        if (strings == null) {
            return emptySet()
        }
        // LinkedHashSet keeps input order and drops repeats, so ["a","b","a"] yields {a, b}.
        val result: MutableSet<String> = LinkedHashSet()
        JsonReader(StringReader(strings)).use { jsonReader ->
            try {
                jsonReader.beginArray()
                while (jsonReader.hasNext()) {
                    val nextString = jsonReader.nextString()
                    result.add(nextString)
                }
                jsonReader.endArray()
            } catch (e: IOException) {
                logger.error(e) { "Exception parsing JSON" }
            }
        }
        return result
    }

    companion object : KLogging()
}
