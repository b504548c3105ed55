/*
 * Exposes one shared GraphQL interface type named PublicationProduct, built once.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.InterfaceType

class PublicationProductType2 {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("PublicationProduct").build()
  }
}
