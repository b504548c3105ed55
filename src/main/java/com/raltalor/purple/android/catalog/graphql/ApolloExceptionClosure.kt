package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.D_2

internal object ApolloExceptionClosure : (D_2) -> CharSequence {

    override fun invoke(item: D_2): CharSequence {

        return item.b()
    }
}
