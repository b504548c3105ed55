/*
 * Exposes one shared GraphQL object type descriptor named AppSetting, built once.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppSettingType {
  companion object {
    val type: ObjectType = ObjectType.Builder("AppSetting").build()
  }
}
