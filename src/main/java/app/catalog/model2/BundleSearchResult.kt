/*
 * Pairs one CatalogBundle with a list of PostSearchResult entries as a SearchResult whose
 * contentType defaults to ContentType.BUNDLE when built in Kotlin.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ContentType
import com.google.gson.annotations.SerializedName

data class BundleSearchResult(
    @SerializedName("contentType")
    override val contentType: ContentType = ContentType.BUNDLE,
    @SerializedName("bundle")
    val bundle: CatalogBundle,
    @SerializedName("posts")
    val posts: List<PostSearchResult>
) : SearchResult
