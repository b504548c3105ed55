/*
 * Exposes one Apollo ObjectType named AppUnavailable, built from its name alone.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppUnavailableType {
  companion object {
    val appUnavailable: ObjectType = ObjectType.Builder("AppUnavailable").build()
  }
}
