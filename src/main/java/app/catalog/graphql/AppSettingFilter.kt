/*
 * Query input for app settings: key is matched with a StringFilter, and AND/OR nest further
 * filters of this type; Absent fields are left out.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class AppSettingFilter(
  val AND: Optional<List<AppSettingFilter>?> = Optional.Absent,
  val OR: Optional<List<AppSettingFilter>?> = Optional.Absent,
  val key: Optional<StringFilter?> = Optional.Absent
)
