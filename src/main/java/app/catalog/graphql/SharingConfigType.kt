/*
 * Declares the SharingConfig object type by name, with no interfaces attached.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class SharingConfigType {
  companion object SharingConfigTypeCompanion {
    val type: ObjectType = ObjectType.Builder("SharingConfig").build()
  }
}
