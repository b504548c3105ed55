/*
 * Maps an Apollo Error to its message, shaped as a joinToString transform.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.Error

internal object ApolloExceptionClosure : (Error) -> CharSequence {

    override fun invoke(item: Error): CharSequence {

        return item.message
    }
}
