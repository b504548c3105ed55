/*
 * Input naming a property key together with a Direction and a PropertyValueType; all three fields
 * are required and have no defaults.
 */
package app.catalog.graphql

import com.raltalor.purple.android.catalog.graphql.Direction
import com.raltalor.purple.android.catalog.type.PropertyValueType

data class PropertyComparator(
  val direction: Direction,
  val key: String,
  val valueType: PropertyValueType
) {
  override fun toString(): String = """PropertyComparator(direction=$direction, key=$key, valueType=$valueType)"""
}
