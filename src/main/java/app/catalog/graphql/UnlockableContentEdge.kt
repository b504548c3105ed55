/*
 * Exposes an object type descriptor whose GraphQL name,
 * PublicationProductPublicationUnlockableContentsConnectionEdge, is longer than the class name.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class UnlockableContentEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("PublicationProductPublicationUnlockableContentsConnectionEdge").build()
  }
}
