package com.raltalor.purple.android.catalog.db.catalog

internal enum class CatalogPublicationTocStyle {

    SMALL,

    LARGE
}
