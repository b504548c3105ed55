package app.catalog.graphql

import com.apollographql.apollo3.api.M_2

class CollectionMatchType {
  companion object {
    val type: M_2 = M_2.a_2("CollectionMatch")
    .a()
  }
}
