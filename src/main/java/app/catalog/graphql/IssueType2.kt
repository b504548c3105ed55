/*
 * Builds the Issue object type and declares it as implementing the interface held in
 * ContentType2.type.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class IssueType2{
  companion object {
    val type = ObjectType.Builder("Issue")
        .interfaces(listOf(
            ContentType2.type
        ))
        .build()
  }
}
