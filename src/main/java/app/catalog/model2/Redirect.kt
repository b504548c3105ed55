package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * A redirect of the catalog: requests for [identifier] go to [target] with [statusCode].
 */
data class Redirect(
    @SerializedName("id") val id: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("type") val type: RedirectType,
    @SerializedName("target") val target: String,
    @SerializedName("statusCode") val statusCode: Int
)
