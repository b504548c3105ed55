/*
 * Names two property value types: string and int.
 */
package com.raltalor.purple.android.catalog.graphql

enum class PropertyValueType {
    STRING, INT
}
