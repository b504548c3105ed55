package app.catalog.graphql

import com.apollographql.apollo3.api.P_2

data class ContentComparator(
  val index: P_2<DirectionComparator> = P_2.a_2.b,
  val name: P_2<StringComparator> = P_2.a_2.b,
  val property: P_2<PropertyComparator> = P_2.a_2.b,
  val publicationDate: P_2<DateComparator> = P_2.a_2.b
) {
  override fun toString(): String = """ContentComparator(index=$index, name=$name, property=$property, publicationDate=$publicationDate)"""
}
