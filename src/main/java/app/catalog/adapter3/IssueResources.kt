/*
 * Holds an issue's resources and previewResources as non-null lists; each entry pairs its
 * __typename with the IssueResourceFields read for it.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class IssueResources(
    val resources: List<Resource>,
    val previewResources: List<PreviewResource>,
) : Fragment.Data {

    data class PreviewResource(
        val __typename: String,
        val issueResourceFields: IssueResourceFields,
    )

    data class Resource(
        val __typename: String,
        val issueResourceFields: IssueResourceFields,
    )
}
