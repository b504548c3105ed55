/*
 * Declares the Post object type, which implements the Content interface held by ContentType2.type.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PostType {
  companion object {
    val type: ObjectType = ObjectType.Builder("Post")
    .interfaces(listOf(ContentType2.type))
    .build()
  }
}
