/*
 * Carries the install and download status of one catalog issue, mapped to JSON keys through Gson's
 * SerializedName.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.graphql.CatalogIssueStateError
import com.google.gson.annotations.SerializedName

/**
 * Only error is nullable in Kotlin, but Gson still leaves other fields null when their JSON key is
 * missing.
 */
data class CatalogIssueState(
    @SerializedName("issueId")
    val issueId: String,
    @SerializedName("installState")
    val installState: CatalogIssueInstallState,
    @SerializedName("updateAvailable")
    val updateAvailable: Boolean,
    @SerializedName("downloading")
    val downloading: Boolean,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("error")
    val error: CatalogIssueStateError?,
)
