/*
 * Lists four redirect kinds: taxonomy, collection, content and generic.
 */
package com.raltalor.purple.android.catalog.graphql

enum class RedirectType {
    TAXONOMY,
    COLLECTION,
    CONTENT,
    GENERIC
}
