/*
 * Holds the decoded data of a content fragment: its type name, the shared metadata and purchase
 * data, and one optional nested holder per concrete kind, each pairing a type name with that
 * kind's metadata.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class ContentFields(
    val __typename: String,
    val onIssue: OnIssue?,
    val onPost: OnPost?,
    val onBundle: OnBundle?,
    val contentMetadataFields: ContentMetadataFields,
    val contentPurchaseDataFields: ContentPurchaseDataFields,
) : Fragment.Data {
    data class OnIssue(
        val __typename: String,
        val issueMetadataFields: IssueMetadataFields,
    )

    data class OnPost(
        val __typename: String,
        val postMetadataFields: PostMetadataFields,
    )

    data class OnBundle(
        val __typename: String,
        val bundleMetadataFields: BundleMetadataFields,
    )
}
