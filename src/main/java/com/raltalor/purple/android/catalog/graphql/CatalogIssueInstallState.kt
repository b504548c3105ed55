package com.raltalor.purple.android.catalog.graphql

/**
 * Enumerates how far an issue's install has progressed: none, partial, complete.
 */
enum class CatalogIssueInstallState {
    NOT_INSTALLED, INCOMPLETE, COMPLETE
}
