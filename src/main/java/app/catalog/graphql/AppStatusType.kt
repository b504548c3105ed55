/*
 * Declares the AppStatus GraphQL union, whose members are the available, unavailable and
 * update-required object types.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.UnionType

class AppStatusType {
  companion object {
    val type: UnionType = UnionType("AppStatus", AppAvailableType.type,
        AppUnavailableType.appUnavailable, AppUpdateRequiredType.appUpdateRequired)
  }
}
