/*
 * Lists the four fields a search can target, including custom terms.
 */
package com.raltalor.purple.android.catalog.graphql

enum class SearchField {
    CONTENT,
    CONTENT_DESCRIPTION,
    CONTENT_NAME,
    CUSTOM_TERMS
}
