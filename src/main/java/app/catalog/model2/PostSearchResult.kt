package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * A [SearchResult] for a post. With this subclass, the content shown can be specialized to
 * match the type of this result, and properties other than [SearchResult.contentType] can be
 * relied on with type safety.
 */
data class PostSearchResult
/**
 * Instantiates a new `PostSearchResult`.
 * @param post    an abstract reference to the document
 * @param excerpt a small portion of the document
 */
constructor(
    /** @suppress  */
    @SerializedName("contentType")
    override val contentType: ContentType = ContentType.POST,
    @SerializedName("post")
    /** @suppress  */
    val post: CatalogPost,
    /** @suppress  */
    @SerializedName("excerpt")
    override val excerpt: String
) : SearchResult
