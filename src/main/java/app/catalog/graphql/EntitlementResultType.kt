/*
 * Declares EntitlementResult as a union of EntitlementError and EntitlementUserData, so each
 * result is one of the two.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.UnionType

class EntitlementResultType {
  companion object EntitlementResultTypeCompanion {
    val type: UnionType = UnionType(
        "EntitlementResult",
        EntitlementErrorType.type,
        EntitlementUserDataType.type
    )
  }
}
