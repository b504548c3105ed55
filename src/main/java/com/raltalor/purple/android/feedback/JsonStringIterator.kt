/*
 * Exposes a JSONArray as a lazy Sequence of strings. Each pass walks indices fixed when its
 * iterator is created, and a non-string element throws ClassCastException in next.
 */
package com.raltalor.purple.android.feedback

import org.json.JSONArray

internal class JsonStringIterator(private val array: JSONArray) : Iterator<String> {

    private val indices = 0 until array.length()

    private val iterator = indices.iterator()

    override fun next(): String {
        return array[iterator.next()] as String
    }

    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }
}

internal fun JSONArray.toStringSequence(): Sequence<String> = Sequence { JsonStringIterator(this) }
