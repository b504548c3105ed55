/*
 * Exposes one Apollo ObjectType named RedirectMatch, built from its name alone.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class RedirectMatchType {
  companion object {
    val redirectMatch: ObjectType = ObjectType.Builder("RedirectMatch").build()
  }
}
