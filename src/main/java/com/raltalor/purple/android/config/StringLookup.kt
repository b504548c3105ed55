/*
 * Functional interface that resolves a key to a string or to null.
 */
package com.raltalor.purple.android.config

fun interface StringLookup {

    fun lookup(key: String): String?
}
