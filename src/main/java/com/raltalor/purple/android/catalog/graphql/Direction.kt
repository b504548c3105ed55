/*
 * Declares two direction constants, ASC with ordinal 0 and DESC with ordinal 1.
 */
package com.raltalor.purple.android.catalog.graphql

enum class Direction {
    ASC,
    DESC
}
