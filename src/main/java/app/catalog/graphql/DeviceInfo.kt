/*
 * Describes the client device; every field except smallestScreenWidthDp is required, and that one
 * defaults to Absent.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.Platform

data class DeviceInfo(
  val deviceId: String,
  val deviceModel: String,
  val deviceOs: String,
  val locale: String,
  val platform: Platform,
  val smallestScreenWidthDp: Optional<Int?> = Optional.Absent
)
