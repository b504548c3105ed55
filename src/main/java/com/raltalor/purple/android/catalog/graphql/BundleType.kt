package com.raltalor.purple.android.catalog.graphql

enum class BundleType {
    ISSUE, DOSSIER
}
