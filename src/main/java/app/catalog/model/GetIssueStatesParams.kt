/*
 * Wraps an optional list of IssueVersion values under the JSON key issues.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class GetIssueStatesParams(
    @SerializedName("issues")
    val issues: List<IssueVersion>? = null
)
