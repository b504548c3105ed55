package app.catalog.graphql

import com.apollographql.apollo3.api.V_2

class CollectionElementType {
  companion object {
    val type: V_2 = V_2(
        "CollectionElement",
        ContentElementType.contentElementType)
  }
}
