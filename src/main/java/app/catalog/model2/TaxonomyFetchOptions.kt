/*
 * Gson-serializable taxonomy fetch options with optional totalCount and seoMetadata flags, both
 * null by default.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class TaxonomyFetchOptions(
    @SerializedName("totalCount") val totalCount: Boolean? = null,
    @SerializedName("seoMetadata") val seoMetadata: Boolean? = null,
)
