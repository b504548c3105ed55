package com.raltalor.purple.android.catalog.graphql

/**
 * Enumerates the three comparison operators for dates; no Apollo type is declared.
 */
enum class DateOperation {
    GREATER_THAN, LESS_THAN, EQUAL
}
