/*
 * Exposes the schema object type name TocSettings as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class TocSettingsType{
  companion object {
    val type = ObjectType.Builder("TocSettings").build()
  }
}
