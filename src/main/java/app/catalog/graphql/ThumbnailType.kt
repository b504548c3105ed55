/*
 * Exposes the schema object type name Thumbnail as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class ThumbnailType{
  companion object {
    val type = ObjectType.Builder("Thumbnail").build()
  }
}
