/*
 * Describes, as Apollo compiled selections, which fields of a post are requested and read back for
 * bundle details: its identity and type, related bundles, authors and taxonomies, and the body in
 * three optional forms. Each nested object list is paired with a private selection that asks for
 * __typename and then applies a single-type fragment whose fields come from another selection
 * object, so the parser and cache can match the fragment to the object's concrete type. Blocks,
 * HTML and resources each come as a main and a preview field, and one boolean variable per pair
 * gates both fields together.
 */
package app.catalog.fields

import app.catalog.graphql.BundleSummaryType
import app.catalog.graphql.AuthorType
import app.catalog.graphql.ContentBlockType
import app.catalog.graphql.IdType
import app.catalog.graphql.ResourceType2
import app.catalog.graphql.StringType
import app.catalog.graphql.TaxonomyType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Holds only read-only lists, built once when the object is first accessed.
 */
object BundleDetailsSelections {
    /**
     * The non-null __typename is selected before the fragment. The BundleSummary fragment's fields
     * are merged into an item only when that item's __typename is BundleSummary, the sole possible
     * type listed.
     */
    private val bundleSummaryFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "BundleSummary",
            possibleTypes = listOf("BundleSummary"),
        ).selections(BundleIdentitySelections.selections).build(),
    )

    /**
     * Uses the same pattern for each author entry: its fields come from AuthorSelections and apply
     * when __typename is Author.
     */
    private val authorFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Author",
            possibleTypes = listOf("Author"),
        ).selections(AuthorSelections.selections).build(),
    )

    /**
     * Taxonomy entries take their fields from ContentItemSelections, not from a taxonomy-specific
     * selection object.
     */
    private val taxonomyFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Taxonomy",
            possibleTypes = listOf("Taxonomy"),
        ).selections(ContentItemSelections.selections).build(),
    )

    /**
     * Attached to the blocks field; ContentBlockSelections supplies each block's fields, including
     * its properties.
     */
    private val contentBlockFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "ContentBlock",
            possibleTypes = listOf("ContentBlock"),
        ).selections(ContentBlockSelections.selections).build(),
    )

    /**
     * Selects exactly the same ContentBlock fields as the list above, for the previewBlocks field.
     */
    private val contentBlockPreviewFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "ContentBlock",
            possibleTypes = listOf("ContentBlock"),
        ).selections(ContentBlockSelections.selections).build(),
    )

    /**
     * Attached to resources; its fields come from ResourceFields.selections and apply only to
     * objects whose __typename is Resource.
     */
    private val resourceFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Resource",
            possibleTypes = listOf("Resource"),
        ).selections(ResourceFields.selections).build(),
    )

    /**
     * Identical to the list above, but attached to previewResources.
     */
    private val resourcePreviewFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Resource",
            possibleTypes = listOf("Resource"),
        ).selections(ResourceFields.selections).build(),
    )

    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "bundleId",
            type = IdType.type,
        ).build(),
        CompiledField.Builder(
            name = "postType",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "bundles",
            type = BundleSummaryType.type.notNull().list().notNull(),
        ).selections(bundleSummaryFragmentSelections).build(),
        CompiledField.Builder(
            name = "authors",
            type = AuthorType.author.notNull().list().notNull(),
        ).selections(authorFragmentSelections).build(),
        CompiledField.Builder(
            name = "taxonomies",
            type = TaxonomyType.type.notNull().list().notNull(),
        ).selections(taxonomyFragmentSelections).build(),
        CompiledField.Builder(
            name = "content",
            type = ContentBlockType.type.notNull().list().notNull(),
        ).alias("blocks")
            .condition(
                listOf(
                    CompiledCondition("includeBlocks", false),
                ),
            )
            .selections(contentBlockFragmentSelections).build(),
        CompiledField.Builder(
            name = "previewContentBlocks",
            type = ContentBlockType.type.notNull().list().notNull(),
        ).alias("previewBlocks")
            .condition(
                listOf(
                    CompiledCondition("includeBlocks", false),
                ),
            )
            .selections(contentBlockPreviewFragmentSelections).build(),
        CompiledField.Builder(
            name = "contentHtml",
            type = StringType.type.notNull(),
        ).condition(
            listOf(
                CompiledCondition("includeHtml", false),
            ),
        ).build(),
        CompiledField.Builder(
            name = "previewContentHtml",
            type = StringType.type,
        ).condition(
            listOf(
                CompiledCondition("includeHtml", false),
            ),
        ).build(),
        CompiledField.Builder(
            name = "resources",
            type = ResourceType2.type.notNull().list().notNull(),
        ).condition(
            listOf(
                CompiledCondition("includeResources", false),
            ),
        ).selections(resourceFragmentSelections).build(),
        CompiledField.Builder(
            name = "previewResources",
            type = ResourceType2.type.notNull().list().notNull(),
        ).condition(
            listOf(
                CompiledCondition("includeResources", false),
            ),
        ).selections(resourcePreviewFragmentSelections).build(),
    )
}
