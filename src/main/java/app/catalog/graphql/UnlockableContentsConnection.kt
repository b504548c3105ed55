/*
 * Exposes an object type descriptor whose GraphQL name,
 * PublicationProductPublicationUnlockableContentsConnection, is longer than the class name.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class UnlockableContentsConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("PublicationProductPublicationUnlockableContentsConnection").build()
  }
}
