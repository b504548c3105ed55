/*
 * Turns a customData map of string pairs into JSON text and back, using one Gson instance that is
 * built lazily on first use.
 */
package com.raltalor.purple.android.bookmarks

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CustomDataConverter {

    private val gson: Gson by lazy {
        // serializeNulls keeps map entries with null values in the JSON as null instead of
        // dropping them.
        GsonBuilder().serializeNulls().create()
    }

    private val mapTypeToken: Type by lazy {
        object : TypeToken<Map<String, String>>() {}.type
    }

    fun toJson2(customData: Map<String, String>): String {
        return gson.toJson(customData)
    }

    fun fromJson2(value: String?): Map<String, String> {
        // A null input is parsed as "{}", so it yields an empty map.
        val result = gson.fromJson<Map<String, String>>(value ?: "{}", mapTypeToken)
        return result.toMap()
    }
}
