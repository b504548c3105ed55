/*
 * Defines the EntitlementConfig object type by name alone, without any implemented interfaces.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class EntitlementConfigType {
  companion object EntitlementConfigTypeCompanion {
    val type: ObjectType = ObjectType.Builder("EntitlementConfig").build()
  }
}
