/*
 * Access filter input whose fields both default to Optional.Absent, so an unset field is left out
 * rather than sent as null.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.graphql.Access

data class AccessFilter(
  val negated: Optional<Boolean?> = Optional.Absent,
  val `value`: Optional<Access?> = Optional.Absent
) {
  override fun toString(): String = """AccessFilter(negated=$negated, value=$value)"""
}
