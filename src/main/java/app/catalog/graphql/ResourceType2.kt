/*
 * Builds the schema object type named Resource, held in a companion named ResourceTypeCompanion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ResourceType2 {
  companion object ResourceTypeCompanion {
    val type: ObjectType = ObjectType.Builder("Resource").build()
  }
}
