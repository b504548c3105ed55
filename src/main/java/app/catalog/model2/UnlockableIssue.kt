/*
 * Gson-mapped lightweight issue record with id, name, publication date, product and publication
 * ids and thumbnails; productId is required here, unlike in DefaultCatalogIssue.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class UnlockableIssue(
  @SerializedName("id") val id: String,
  @SerializedName("name") val name: String,
  @SerializedName("publicationDate") val publicationDate: Long,
  @SerializedName("productId") val productId: String,
  @SerializedName("publicationId") val publicationId: String,
  @SerializedName("thumbnails") val thumbnails: Map<String, String>
)
