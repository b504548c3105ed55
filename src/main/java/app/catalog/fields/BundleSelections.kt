/*
 * Describes what is read for a bundle: its type, its authors, its taxonomies and, when the query
 * asks for it, the items it groups. Each list field selects __typename and then fragments whose
 * fields come from other selection objects, so this list pulls in AuthorSelections,
 * ContentItemSelections, PublicationItemSelections, PurchaseSelections and
 * BundleDetailsSelections. Kotlin initialises each of those objects on first access.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.BundleType
import app.catalog.graphql.AuthorType
import app.catalog.graphql.BundledContentType
import app.catalog.graphql.PostType
import app.catalog.graphql.StringType
import app.catalog.graphql.TaxonomyType

object BundleSelections {

    /**
     * The Author fragment, with fields from AuthorSelections, is applied when the returned
     * __typename is Author.
     */
    private val authorFragment: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("Author", listOf("Author"))
                .selections(AuthorSelections.selections)
                .build()
        )

    /**
     * The Taxonomy fragment takes its fields from ContentItemSelections and is applied when the
     * returned __typename is Taxonomy.
     */
    private val taxonomyFragment: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("Taxonomy", listOf("Taxonomy"))
                .selections(ContentItemSelections.selections)
                .build()
        )

    /**
     * Both Content fragments apply when __typename is Bundle, Issue or Post, merging the
     * publication and purchase fields, and the Post fragment adds bundle details only for a Post.
     * For example, an Issue item gets the first two fragments but not the third.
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
                .Builder("Post", listOf("Post"))
                .selections(BundleDetailsSelections.selections)
                .build()
        )

    /**
     * Each bundled entry wraps its item in a content field marked non-null.
     */
    private val contentSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("content", PostType.type.notNull())
                .selections(contentFragments)
                .build()
        )

    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("bundleType", BundleType.type.notNull()).build(),
            CompiledField.Builder("authors", AuthorType.author.notNull().list().notNull())
                .selections(authorFragment)
                .build(),
            CompiledField.Builder("taxonomies", TaxonomyType.type.notNull().list().notNull())
                .selections(taxonomyFragment)
                .build(),
            CompiledField.Builder("contents", BundledContentType.type.notNull().list().notNull())
                .condition(listOf(CompiledCondition("includeBundledContent", false)))
                .selections(contentSelections)
                .build()
        )
}
