/*
 * Groups full issues and preview issues as two separate Gson-serialized lists.
 */
package app.catalog.model

import com.google.gson.annotations.SerializedName

data class LocalIssues(
    @SerializedName(value = "issues")
    val issues: List<LocalCatalogIssue>,
    @SerializedName(value = "previewIssues")
    val previewIssues: List<LocalCatalogPreviewIssue>
)
