/*
 * Gson-mapped view of a stored catalog issue combined with its current state.
 */
package app.catalog.model

import app.catalog.db.DatabaseCatalogIssue
import app.catalog.model2.CatalogIssueState
import com.google.gson.annotations.SerializedName

data class LocalCatalogIssue(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "version")
    val version: Int,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "publicationId")
    val publicationId: String,
    @SerializedName(value = "state")
    val state: CatalogIssueState
)

/**
 * Copies the database row's id, version, name and publicationId in constructor order and attaches
 * the state the caller passes in.
 */
fun DatabaseCatalogIssue.toLocalCatalogIssue(state: CatalogIssueState) =
    LocalCatalogIssue(id, version, name, publicationId, state)
