/*
 * Data classes hold a decoded app configuration: the dynamic resources location with its
 * last-modified value, an optional entitlement configuration and the URL templates used for
 * sharing. ConfigAdapter builds and writes the outer object, and SettingsAdapter handles the
 * nested Config.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class AppAvailableData(
    val config: Config
) : Fragment.Data {

    override fun toString(): String = "AppAvailableFields(config=$config)"

    data class Config (
        val dynamicResources : DynamicResources,
        val entitlementConfig: EntitlementConfig?,
        val sharingConfig: SharingConfig
    )

    data class DynamicResources (
        val lastModified: Long,
        val url: String
    )

    /**
     * The __typename string sits beside two nullable variant holders, onEntitlementConfig and
     * onOAuthConfig, so this one field can carry either shape.
     */
    data class EntitlementConfig (
        val __typename: String,
        val onEntitlementConfig: OnEntitlementConfig?,
        val onOAuthConfig: OnOAuthConfig?
    )

    data class OnEntitlementConfig (
        val dummy: String?
    )

    data class OnOAuthConfig (
        val clientId: String,
        val tokenUrl: String,
        val loginUrl: String,
        val logoutUrl: String?
    )

    data class SharingConfig (
        val appUrlTemplate: String,
        val contentUrlTemplate: String
    )

}
