/*
 * Gson-serializable taxonomy comparator with optional id, name and property comparators, each null
 * by default.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class TaxonomyComparator(
    @SerializedName("id") val id: StringComparator? = null,
    @SerializedName("name") val name: StringComparator? = null,
    @SerializedName("property") val property: PropertyComparator? = null,
)
