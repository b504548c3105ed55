package app.catalog.model

import com.google.gson.annotations.SerializedName

/**
 * The results of pausing the downloads of several issues, by issue id.
 */
data class BulkPauseDownloadResult(
    @SerializedName(value = "results")
    val results: Map<String, PauseDownloadResult>
)
