/*
 * Declares three access levels and an Apollo EnumType naming the same values.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.EnumType

enum class Access {
    FREE, HIDDEN, PURCHASABLE;

    companion object {
        val type: EnumType = EnumType("Access", listOf("FREE", "HIDDEN", "PURCHASABLE"))
    }
}
