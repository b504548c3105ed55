package model

import com.google.gson.annotations.SerializedName

/** The parameters of `_entitlement.invalidateTokens`: which of the tokens alone to invalidate. */
data class InvalidateTokensParams(
    @SerializedName("invalidateAccessToken")
    val invalidateAccessToken: Boolean = false,
    @SerializedName("invalidateRefreshToken")
    val invalidateRefreshToken: Boolean = false,
)
