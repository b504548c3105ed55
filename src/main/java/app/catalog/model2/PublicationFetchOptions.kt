package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * When null, default Gson output leaves totalCount out, unlike an explicit false.
 */
data class PublicationFetchOptions(
    /** Flag to include the total number of available elements. */
    @SerializedName("totalCount")
    val totalCount: Boolean? = null
)
