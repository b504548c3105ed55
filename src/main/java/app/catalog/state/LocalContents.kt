package app.catalog.state

import com.google.gson.annotations.SerializedName

/**
 * The local contents (issues, posts and bundles) and preview issues, as `_content.getLocalContents` reports them.
 */
data class LocalContents(
  @SerializedName("contents") val contents: List<LocalContent>,
  @SerializedName("previewIssues") val previewIssues: List<LocalPreviewIssueContent>
)
