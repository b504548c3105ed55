/*
 * Holds one taxonomy's identifiers, name, type and string properties as read through Gson;
 * parentId and seoMetadata may be null, while properties may not.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class TaxonomySummary(
    @SerializedName("id") val id: String,
    @SerializedName("internalId") val internalId: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("parentId") val parentId: String?,
    @SerializedName("properties") val properties: Map<String, String>,
    @SerializedName("seoMetadata") val seoMetadata: Map<String, String>?
)
