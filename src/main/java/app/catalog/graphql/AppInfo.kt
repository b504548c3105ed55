/*
 * Describes an app to a GraphQL API as an immutable value whose equality, hash and text form cover
 * all four fields. The optional fields default to Absent, which is not equal to Present(null), so
 * an omitted key and an explicit null give different objects.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

class AppInfo(
  val apiKey: Optional<String?> = Optional.Absent,
  val appId: String,
  val appVersion: String,
  val preview: Optional<Boolean?> = Optional.Absent,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppInfo) return false
    if (this.apiKey != other.apiKey) return false
    if (this.appId != other.appId) return false
    if (this.appVersion != other.appVersion) return false
    if (this.preview != other.preview) return false
    return true
  }

  override fun hashCode(): Int {
    var __result = apiKey.hashCode()
    __result = 31 * __result + appId.hashCode()
    __result = 31 * __result + appVersion.hashCode()
    __result = 31 * __result + preview.hashCode()
    return __result
  }

  override fun toString(): String =
      """AppInfo(apiKey=$apiKey, appId=$appId, appVersion=$appVersion, preview=$preview)"""
}
