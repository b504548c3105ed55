/*
 * Names four kinds of path segment match: taxonomy, collection, content and redirect.
 */
package com.raltalor.purple.android.catalog.graphql

enum class PathSegmentMatchType {
    TAXONOMY,
    COLLECTION,
    CONTENT,
    REDIRECT
}
