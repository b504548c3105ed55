/*
 * Exposes one Apollo ObjectType named AppUpdateRequired, built from its name alone.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppUpdateRequiredType {
  companion object {
    val appUpdateRequired: ObjectType = ObjectType.Builder("AppUpdateRequired").build()
  }
}
