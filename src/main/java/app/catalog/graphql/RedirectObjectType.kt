/*
 * Exposes one Apollo ObjectType named Redirect, built from its name alone.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class RedirectObjectType {
  companion object {
    val redirect: ObjectType = ObjectType.Builder("Redirect").build()
  }
}
