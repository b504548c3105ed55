/*
 * Builds the fields read for a content item that may be a Bundle, an Issue or a Post. Fields
 * shared by all three come from two Content fragments, and each concrete type then adds its own
 * fragment, matched against the returned __typename.
 */
package app.catalog.fields

import app.catalog.graphql.StringType

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object ContentUnionSelections {
    /**
     * Each inner list repeats __typename and a fragment on the same type, so the parser can check
     * the type again at that nesting level.
     */
    private val issueSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Issue", listOf("Issue")).selections(ContentSizeSelections.sizeFields).build()
    )

    private val postSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(BundleDetailsSelections.selections).build()
    )

    private val bundleSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Bundle", listOf("Bundle")).selections(BundleSelections.selections).build()
    )

    /**
     * An Issue response gets the publication item, purchase and size fields, and a Post gets the
     * same first two plus the fields from BundleDetailsSelections.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post"))
            .selections(PublicationItemSelections.selections).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post"))
            .selections(PurchaseSelections.selections).build(),
        CompiledFragment.Builder("Issue", listOf("Issue")).selections(issueSelections).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(postSelections).build(),
        CompiledFragment.Builder("Bundle", listOf("Bundle")).selections(bundleSelections).build()
    )
}
