package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.PathSegmentMatchType

/**
 * Represents a collection lookup result.
 */
data class CatalogCollectionMatch
/**
 * Constructor for collection results.
 */
constructor(
    /** Returns the type of this match.  */
    @SerializedName("type")
    val type: PathSegmentMatchType = PathSegmentMatchType.COLLECTION,
    /** Returns the id.  */
    @SerializedName("id")
    val id: String,
    /** Returns the name.  */
    @SerializedName("name")
    val name: String
)
