/*
 * Holds one bundle search result: a Bundle whose data is split into four fragment objects plus its
 * __typename, and a list of Post entries, each wrapping PostSearchResultFields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class BundleSearchResultFields(
    val bundle: Bundle,
    val posts: List<Post>
) : Fragment.Data {
    data class Bundle(
        val __typename: String,
        val contentMetadataFields: ContentMetadataFields,
        val contentPurchaseDataFields: ContentPurchaseDataFields,
        val bundleMetadataFields: BundleMetadataFields
    )

    data class Post(
        val __typename: String,
        val postSearchResultFields: PostSearchResultFields
    )
}
