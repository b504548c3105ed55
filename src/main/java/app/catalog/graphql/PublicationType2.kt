/*
 * Declares the GraphQL object type named Publication, with no interfaces, as schema metadata.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PublicationType2 {
  companion object {
    val type: ObjectType = ObjectType.Builder("Publication")
    .build()
  }
}
