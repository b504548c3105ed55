package com.raltalor.purple.android.catalog.graphql

enum class Access {
    FREE, HIDDEN, PURCHASABLE
}
