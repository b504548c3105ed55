package app.catalog.state

import com.google.gson.annotations.SerializedName

/**
 * Parameters of `_content.syncLocalContents`: the ids of the contents to synchronise.
 */
data class SyncLocalContentsParams(
  @SerializedName("contentIds") val contentIds: List<String?>? = null
)
