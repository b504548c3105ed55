/*
 * Exposes one shared Apollo ObjectType named ContentElement, built once and returned by its
 * getter.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ContentElementType {
  companion object {
    private val contentElementType: ObjectType = ObjectType.Builder("ContentElement").build()

    public fun getContentElementType(): ObjectType = contentElementType
  }
}
