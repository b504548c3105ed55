/*
 * Lists two list matching operators: contains and contains only.
 */
package com.raltalor.purple.android.catalog.graphql

enum class ListOperation {
    CONTAINS, CONTAINS_ONLY
}
