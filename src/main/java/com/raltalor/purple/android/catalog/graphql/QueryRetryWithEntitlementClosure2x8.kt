/*
 * Produces a message naming the query's class and saying no refresh token exists, so verifyLogin
 * runs and the original data is returned.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.Query

class QueryRetryWithEntitlementClosure2x8(private val query: Query<Query.Data>) : () -> Any? {

    override fun invoke(): Any? =
        "[${query.javaClass.simpleName}][INVALID_ENTITLEMENT_TOKEN] NO refreshToken available, trigger verifyLogin and returning original data"
}
