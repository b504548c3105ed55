/*
 * Declares the CollectionElement union type, taking its member types from
 * ContentElementType.getContentElementType().
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.UnionType

class CollectionElementType {
  companion object {
    val type: UnionType = UnionType(
        "CollectionElement",
        ContentElementType.getContentElementType())
  }
}
