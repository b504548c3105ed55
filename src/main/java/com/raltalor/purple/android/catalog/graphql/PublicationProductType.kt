package com.raltalor.purple.android.catalog.graphql

/**
 * Product type of a publication.
 */
enum class PublicationProductType {

    /**
     * Reordering constants changes their ordinals.
     */
    BACK_ISSUE_COMPLETION,

    REPEATABLE_ISSUE_PURCHASE,

    /**
     * Unknown product type.
     */
    UNKNOWN
}
