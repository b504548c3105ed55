/*
 * Declares the GraphQL interface type named Content, which PostType lists among its interfaces.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.InterfaceType

class ContentType2 {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Content")
    .build()
  }
}
