/*
 * A publication type filter serialized by Gson; negated is false unless set.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.type.PublicationType

data class PublicationTypeFilter(
    @SerializedName("negated") val negated: Boolean = false,
    @SerializedName("value") val value: PublicationType
)
