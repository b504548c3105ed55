/*
 * Wraps a private nullable token that Gson reads and writes as "token".
 */
package params

import com.google.gson.annotations.SerializedName

data class AccountUserData(
    @SerializedName("token")
    private val token: String?,
)
