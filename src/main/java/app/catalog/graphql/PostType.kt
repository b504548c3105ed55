package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PostType {
  companion object {
    val type: ObjectType = ObjectType.Builder("Post")
    .b(listOf(ContentType2.type))
    .a()
  }
}
