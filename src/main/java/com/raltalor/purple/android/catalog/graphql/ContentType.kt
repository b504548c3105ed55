package com.raltalor.purple.android.catalog.graphql

enum class ContentType {
    ISSUE, POST, BUNDLE
}
