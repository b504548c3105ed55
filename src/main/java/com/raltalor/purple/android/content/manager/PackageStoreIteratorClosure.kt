package com.raltalor.purple.android.content.manager

import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns the [JSONObject] at the given index of [array].
 */
internal class PackageStoreIteratorClosure(private val array: JSONArray) : (Int) -> JSONObject {
    /**
     * Throws ClassCastException when the element at index is not a JSONObject.
     */
    override fun invoke(index: Int): JSONObject = array[index] as JSONObject
}
