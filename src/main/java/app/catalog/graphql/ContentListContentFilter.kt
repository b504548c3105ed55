/*
 * Pairs a required ContentFilter with an optional list operation; equality needs both to match,
 * and the hash is 31 * hash(operation) + hash(value), so hashes 1 and 2 give 33.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.ListOperation

class ContentListContentFilter(
  val operation: Optional<ListOperation?> = Optional.Absent,
  val `value`: ContentFilter,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentListContentFilter) return false
    if (this.operation != other.operation) return false
    if (this.value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var __result = operation.hashCode()
    __result = 31 * __result + value.hashCode()
    return __result
  }

  override fun toString(): String = """ContentListContentFilter(operation=$operation, value=$value)"""
}
