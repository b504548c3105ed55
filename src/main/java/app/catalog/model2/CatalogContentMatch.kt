package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ContentType
import com.raltalor.purple.android.catalog.graphql.PathSegmentMatchType

/**
 * Represents a document lookup result.
 */
data class CatalogContentMatch
/**
 * Constructor for document results.
 */
constructor(
    /** Returns the type of this match.  */
    @SerializedName("type")
    val type: PathSegmentMatchType = PathSegmentMatchType.CONTENT,
    /** Returns the id.  */
    @SerializedName("id")
    val id: String,
    /** Returns the content type.  */
    @SerializedName("contentType")
    val contentType: ContentType,
    /** Returns the post type.  */
    @SerializedName("postType")
    val postType: String?
)
