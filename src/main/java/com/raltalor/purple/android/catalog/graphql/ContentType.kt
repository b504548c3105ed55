package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.EnumType

/**
 * Declares three content kinds and an Apollo EnumType with the same names.
 */
enum class ContentType {
    ISSUE, POST, BUNDLE;

    companion object {
        val type: EnumType = EnumType("ContentType", listOf("ISSUE", "POST", "BUNDLE"))
    }
}
