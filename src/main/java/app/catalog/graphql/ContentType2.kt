package app.catalog.graphql

import com.apollographql.apollo3.api.G_2

class ContentType2 {
  companion object {
    val type: G_2 = G_2.a_2("Content")
    .a()
  }
}
