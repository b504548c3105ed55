package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ContentType
import e3.c_2

data class BundleSearchResult(
    @c_2("contentType")
    val contentType: ContentType = ContentType.BUNDLE,
    @c_2("bundle")
    val bundle: CatalogBundle,
    @c_2("posts")
    val posts: List<PostSearchResult>
) : SearchResult
