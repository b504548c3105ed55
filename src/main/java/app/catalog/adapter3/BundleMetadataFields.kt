/*
 * Holds the decoded bundle metadata fragment: its bundle type, its authors, its taxonomies and an
 * optional contents list, each entry pairing a __typename with a nested fragment view.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.BundleType

data class BundleMetadataFields(
    val bundleType: BundleType,
    val authors: List<Author>,
    val taxonomies: List<Taxonomy>,
    val contents: List<Content>?
) : Fragment.Data {
    data class Author(
        val __typename: String,
        val authorsFields: AuthorsFields
    )

    data class Content1(
        val __typename: String,
        val contentMetadataFields: ContentMetadataFields,
        val contentPurchaseDataFields: ContentPurchaseDataFields,
        val postMetadataFields: PostMetadataFields
    )

    /**
     * Each content entry wraps one Content1, which exposes the same object through three fragment
     * views.
     */
    data class Content(
        val content: Content1
    )

    data class Taxonomy(
        val __typename: String,
        val taxonomySummaryFields: TaxonomySummaryFields
    )
}
