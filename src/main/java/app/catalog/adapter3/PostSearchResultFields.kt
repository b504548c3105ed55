/*
 * Holds a post search result: the excerpt text plus the post, whose typename and three fragment
 * field groups are stored side by side.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PostSearchResultFields(
    val excerpt: String,
    val post: Post,
) : Fragment.Data {
    data class Post(
        val __typename: String,
        val contentMetadataFields: ContentMetadataFields,
        val contentPurchaseDataFields: ContentPurchaseDataFields,
        val postMetadataFields: PostMetadataFields,
    )
}
