/*
 * Gson-mapped body of the token endpoint's response, binding snake_case JSON keys to the Kotlin
 * properties.
 */
package com.raltalor.purple.android.entitlement

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("roles")
    val roles: List<String>
)
