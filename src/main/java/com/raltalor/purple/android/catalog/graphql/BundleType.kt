/*
 * Declares the two bundle kinds and an Apollo EnumType with matching names.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.EnumType

enum class BundleType {
    ISSUE, DOSSIER;

    companion object {
        val type: EnumType = EnumType("BundleType", listOf("ISSUE", "DOSSIER"))
    }
}
