/*
 * Exposes one Apollo ObjectType named Author, built from its name alone.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AuthorType {
  companion object {
    val author: ObjectType = ObjectType.Builder("Author").build()
  }
}
