/*
 * Describes a search result as one bundle plus a list of matching posts. The bundle reuses the
 * publication and purchase fragments used for bundled content, and adds the full BundleSelections
 * when its typename is Bundle. Bundle contents therefore follow the includeBundledContent variable
 * here as well. Posts read PostContentSelections through a PostSearchResult fragment.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.BundleSchemaType
import app.catalog.graphql.PostSearchResultType
import app.catalog.graphql.StringType

object SearchResultSelections {

    /**
     * A Bundle result matches all three fragments, while an Issue or Post result matches only the
     * two Content fragments.
     */
    private val contentFragments: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("Content", listOf("Bundle", "Issue", "Post"))
                .selections(PublicationItemSelections.selections)
                .build(),
            CompiledFragment
                .Builder("Content", listOf("Bundle", "Issue", "Post"))
                .selections(PurchaseSelections.selections)
                .build(),
            CompiledFragment
                .Builder("Bundle", listOf("Bundle"))
                .selections(BundleSelections.selections).build()
        )

    /**
     * PostContentSelections is applied only when the returned __typename is PostSearchResult.
     */
    private val postFragment: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("PostSearchResult", listOf("PostSearchResult"))
                .selections(PostContentSelections.selections)
                .build(),
        )

    /**
     * posts is [PostSearchResult!]!, so a search with no matching posts gives an empty list, while
     * bundle is marked non-null and must be present.
     */
    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("bundle", BundleSchemaType.type.notNull())
                .selections(contentFragments)
                .build(),
            CompiledField.Builder("posts", PostSearchResultType.type.notNull().list().notNull())
                .selections(postFragment)
                .build()
        )
}
