package com.raltalor.purple.android.catalog.db.catalog

/**
 * All available purchase options of catalog content.
 */
@Suppress("EnumEntryName", "unused")
enum class CatalogPurchaseOption {

    /**
     * Stored by name in a JSON array. Names without a matching entry are dropped on read.
     */
    APP_STORE_PURCHASE,

    APP_STORE_SUBSCRIPTION,

    ENTITLEMENT,

    SUBSCRIPTION_CODE,

    TRIAL,

    PUBLICATION_PRODUCT,

    ACCOUNT,

    NETWORK
}
