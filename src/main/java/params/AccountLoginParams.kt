/*
 * Holds an optional token that Gson maps to the "token" key.
 */
package params

import com.google.gson.annotations.SerializedName

data class AccountLoginParams(
    @SerializedName("token")
    val token: String? = null,
)
