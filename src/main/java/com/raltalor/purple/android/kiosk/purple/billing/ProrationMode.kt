package com.raltalor.purple.android.kiosk.purple.billing

/**
 * Determines how the price is calculated when a subscription is replaced.
 */
enum class ProrationMode {
    /**
     * Chosen by the caller of PurchaseManager.replaceSubscription when switching from
     * oldProductId.
     */
    IMMEDIATE_WITH_TIME_PRORATION,

    IMMEDIATE_AND_CHARGE_PRORATED_PRICE,

    IMMEDIATE_WITHOUT_PRORATION,

    DEFERRED,

    IMMEDIATE_AND_CHARGE_FULL_PRICE
}
