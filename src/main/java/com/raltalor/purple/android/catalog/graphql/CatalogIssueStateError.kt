package com.raltalor.purple.android.catalog.graphql

/**
 * Enumerates error categories for an issue's state; no Apollo EnumType is declared.
 */
enum class CatalogIssueStateError {
    NETWORK, INSUFFICIENT_SPACE, PAYMENT_REQUIRED, NOT_FOUND, UNKNOWN
}
