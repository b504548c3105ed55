/*
 * Lists three integer comparison operators: greater than, less than and equal.
 */
package com.raltalor.purple.android.catalog.graphql

enum class IntOperation {
    GREATER_THAN, LESS_THAN, EQUAL
}
