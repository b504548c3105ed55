/*
 * Provides the Apollo ObjectType "ValidatedGooglePlayReceipt" through a single companion-object
 * property.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ValidatedGooglePlayReceiptType {
    companion object {
        val type: ObjectType = ObjectType.Builder("ValidatedGooglePlayReceipt").build()
    }
}
