package app.catalog.graphql

import com.apollographql.apollo3.api.P_2

data class CollectionFilter(
  val AND: P_2<List<CollectionFilter>> = P_2.a_2.b,
  val OR: P_2<List<CollectionFilter>> = P_2.a_2.b,
  val id: P_2<StringFilter> = P_2.a_2.b,
  val name: P_2<StringFilter> = P_2.a_2.b,
  val properties: P_2<ContentFieldsAdapter> = P_2.a_2.b
) {
  override fun toString(): String = """CollectionFilter(AND=$AND, OR=$OR, id=$id, name=$name, properties=$properties)"""
}
