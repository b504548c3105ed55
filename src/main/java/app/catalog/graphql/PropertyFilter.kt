package app.catalog.graphql

import com.apollographql.apollo3.api.P_2

data class PropertyFilter(
  val AND: P_2<List<PropertyFilter>> = P_2.a_2.b,
  val OR: P_2<List<PropertyFilter>> = P_2.a_2.b,
  val key: P_2<StringFilter> = P_2.a_2.b
) {
  override fun toString(): String = """PropertyFilter(AND=$AND, OR=$OR, key=$key)"""
}
