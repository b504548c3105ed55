/*
 * Defines the EntitlementUserData object type, the non-error member of the EntitlementResult
 * union.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class EntitlementUserDataType {
  companion object EntitlementUserDataTypeCompanion {
    val type: ObjectType = ObjectType.Builder("EntitlementUserData").build()
  }
}
