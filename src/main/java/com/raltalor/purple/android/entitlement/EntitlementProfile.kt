package com.raltalor.purple.android.entitlement

/** The tokens and roles that an entitlement login yields. */
interface EntitlementProfile {
    val accessToken: String
    val refreshToken: String?
    val roles: List<String>
}
