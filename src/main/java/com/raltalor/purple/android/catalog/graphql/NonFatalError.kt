package com.raltalor.purple.android.catalog.graphql

/**
 * A GraphQL error that came with data; [code] is the error's "code" extension.
 */
data class NonFatalError(
    val code: String,
    val message: String
)
