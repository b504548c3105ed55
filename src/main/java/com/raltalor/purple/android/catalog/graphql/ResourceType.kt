/*
 * Lists the two resource kinds: a single asset or a content bundle.
 */
package com.raltalor.purple.android.catalog.graphql

enum class ResourceType {
    ASSET,
    CONTENT_BUNDLE
}
