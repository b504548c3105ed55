/*
 * Holds an optional product id and content fetch options, both null by default.
 */
package app.catalog.model

import app.catalog.model2.ContentFetchOptions
import com.google.gson.annotations.SerializedName

data class GetProductsParams(
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("fetchOptions")
    val fetchOptions: ContentFetchOptions? = null
)
