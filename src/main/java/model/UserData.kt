package model

import com.google.gson.annotations.SerializedName

/** The entitlement user data that `_entitlement` returns to a page: tokens, login name, roles and login state. */
data class UserData(
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("loginName")
    val loginName: String?,
    @SerializedName("roles")
    val roles: List<String>,
    @SerializedName("state")
    val state: String,
)
