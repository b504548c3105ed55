/*
 * Lists eight string comparisons: equality, containment, prefix, ordering and regex.
 */
package com.raltalor.purple.android.catalog.graphql

enum class StringOperation {
    EQUAL,
    CONTAINS,
    STARTS_WITH,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL,
    LESS_THAN,
    LESS_THAN_OR_EQUAL,
    REGEX
}
