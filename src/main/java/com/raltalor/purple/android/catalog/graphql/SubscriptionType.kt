/*
 * Lists three subscription kinds: free, auto-renewable and non-auto-renewable.
 */
package com.raltalor.purple.android.catalog.graphql

enum class SubscriptionType {
    FREE,
    AUTORENEWABLE,
    NONAUTORENEWABLE
}
