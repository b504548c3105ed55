/*
 * Describes the fields read for a search path segment: its identifier and a list of matches. A
 * match can be a taxonomy, collection, content or redirect match, and __typename decides which of
 * the four fragments in matchesFields applies. Each fragment's selections are in turn a list
 * holding __typename and a second fragment on the same type. That second fragment's fields come
 * from a shared selection object.
 */
package app.catalog.fields

import app.catalog.graphql.PathSegmentMatchType2
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object SearchMatchFields {

    private val stringType = StringType.type
    private val taxonomyMatchFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("TaxonomyMatch", listOf("TaxonomyMatch"))
                    .selections(TaxonomySelections.selections)
                    .build())

    /**
     * Collection matches select only the fields in IdNameSelections.
     */
    private val collectionMatchFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("CollectionMatch", listOf("CollectionMatch"))
                    .selections(IdNameSelections.selections)
                    .build())

    private val contentMatchFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("ContentMatch", listOf("ContentMatch"))
                    .selections(ContentSummarySelections.selections)
                    .build())

    private val redirectMatchFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("RedirectMatch", listOf("RedirectMatch"))
                    .selections(RedirectWithTypeFields.selections)
                    .build())

    /**
     * An entry whose type is none of the four gets only __typename, because no fragment lists it
     * among its possible types.
     */
    private val matchesFields = listOf(
            CompiledField.Builder("__typename", stringType.notNull()).build(),
            CompiledFragment.Builder("TaxonomyMatch", listOf("TaxonomyMatch"))
                    .selections(taxonomyMatchFields)
                    .build(),
            CompiledFragment.Builder("CollectionMatch", listOf("CollectionMatch"))
                    .selections(collectionMatchFields)
                    .build(),
            CompiledFragment.Builder("ContentMatch", listOf("ContentMatch"))
                    .selections(contentMatchFields)
                    .build(),
            CompiledFragment.Builder("RedirectMatch", listOf("RedirectMatch"))
                    .selections(redirectMatchFields)
                    .build()
    )

    /**
     * matches is a non-null list of non-null entries, so a segment with no matches yields an empty
     * list.
     */
    val fields: List<CompiledSelection> = listOf(
            CompiledField.Builder("identifier", stringType.notNull()).build(),
            CompiledField.Builder("matches", PathSegmentMatchType2.type.notNull().list().notNull())
                    .selections(matchesFields)
                    .build()
    )
}
