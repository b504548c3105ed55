/*
 * Exposes one shared GraphQL object type descriptor named PublicationProductPublication, built
 * once.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PublicationProductPublicationType {
  companion object {
    val type: ObjectType = ObjectType.Builder("PublicationProductPublication").build()
  }
}
