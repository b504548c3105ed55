/*
 * Gson-mapped view of a stored preview issue together with a caller-supplied state.
 */
package app.catalog.model

import app.catalog.db.PreviewIssue
import app.catalog.model2.CatalogIssueState
import com.google.gson.annotations.SerializedName

data class LocalCatalogPreviewIssue(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "version")
    val version: Int,
    @SerializedName(value = "publicationId")
    val publicationId: String,
    @SerializedName(value = "issueId")
    val issueId: String,
    @SerializedName(value = "state")
    val state: CatalogIssueState
)

/**
 * Copies the PreviewIssue's fields by position, with publicationId before issueId, so swapping
 * them in either class would silently mix the two Strings.
 */
fun PreviewIssue.toLocalCatalogPreviewIssue(state: CatalogIssueState) =
    LocalCatalogPreviewIssue(id, version, publicationId, issueId, state)
