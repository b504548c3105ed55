/*
 * Plain EntitlementProfile implementation holding an access token, an optional refresh token and a
 * list of role names.
 */
package app.catalog.model2

import com.raltalor.purple.android.entitlement.EntitlementProfile

data class EntitlementResult(
    override val accessToken: String,
    override val refreshToken: String?,
    override val roles: List<String>
) : EntitlementProfile
