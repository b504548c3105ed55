/*
 * Provides the EligibilityInfo ObjectType as one companion-held value with no interfaces.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class EligibilityInfoType {
  companion object EligibilityInfoTypeCompanion {
    val type: ObjectType = ObjectType.Builder("EligibilityInfo").build()
  }
}
