/*
 * Exposes one shared Apollo UnionType named AppEntitlementConfig, with two possible member types.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.UnionType

class AppEntitlementConfigType {
  companion object {
    /**
     * Initialized once, so the getter always returns this instance.
     */
    private val appEntitlementConfigType: UnionType = UnionType(
      "AppEntitlementConfig",
      EntitlementConfigType.type,
      OAuthConfigType.type)

    public fun getAppEntitlementConfigType(): UnionType = appEntitlementConfigType
  }
}
