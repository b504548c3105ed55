/*
 * Describes the selection for a page of publications in a connection: paging info, an optional
 * total count, and edges whose node is read under the key publication. Each publication carries
 * its own fields from PublicationSelections. When includeContents is true, it also carries a
 * nested contents connection whose paging arguments come from operation variables. The nesting
 * runs from selections to publicationNodeSelections for each edge, then to publicationSelections,
 * then to publicationFragmentSelections for the contents connection.
 */
package app.catalog.fields

import app.catalog.graphql.CatalogContentsConnectionType
import app.catalog.graphql.CatalogPublicationsConnectionEdgeType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.PublicationType2
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object CatalogContentsSelections {
    /**
     * PageInfo fields come from PageInfoFields.fields and are merged only for objects whose
     * __typename is PageInfo.
     */
    private val pageInfoFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "PageInfo",
            possibleTypes = listOf("PageInfo"),
        ).selections(PageInfoFields.fields).build(),
    )

    /**
     * Attached to contentsConnection below; its fragment applies to CatalogContentsConnection
     * objects and takes its fields from ContentPageSelections.contentPageFields.
     */
    private val publicationFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "CatalogContentsConnection",
            possibleTypes = listOf("CatalogContentsConnection"),
        ).selections(ContentPageSelections.contentPageFields).build(),
    )

    /**
     * contentsConnection is included only when includeContents is true. Its four arguments are
     * bound to variables, so the normalized cache keys the field by their values. For example, a
     * request with contentFirst 10 and contentAfter null and a request with contentAfter set to a
     * cursor are stored as separate field entries. Any operation using this selection has to
     * declare all four variables.
     */
    private val publicationSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Publication",
            possibleTypes = listOf("Publication"),
        ).selections(PublicationSelections.selections).build(),
        CompiledField.Builder(
            name = "contentsConnection",
            type = CatalogContentsConnectionType.type.notNull(),
        ).condition(
            listOf(
                CompiledCondition("includeContents", false),
            ),
        )
            .arguments(
                listOf(
                    CompiledArgument.Builder("after", CompiledVariable("contentAfter")).build(),
                    CompiledArgument.Builder("filter", CompiledVariable("contentFilter")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("contentFirst")).build(),
                    CompiledArgument.Builder("sort", CompiledVariable("contentSort")).build(),
                ),
            )
            .selections(publicationFragmentSelections)
            .build(),
    )

    /**
     * Each edge's node is aliased to publication, so parsed data holds it under that key while the
     * schema field is still node.
     */
    private val publicationNodeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "node",
            type = PublicationType2.type.notNull(),
        ).alias("publication")
            .selections(publicationSelections)
            .build(),
    )

    /**
     * totalCount appears only when includePublicationCount is true, while pageInfo and edges are
     * always requested. Because edges is [Edge!]!, a page with no results yields an empty list,
     * not null.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "pageInfo",
            type = PageInfoType.type.notNull(),
        ).selections(pageInfoFragmentSelections).build(),
        CompiledField.Builder(
            name = "totalCount",
            type = IntType.type.notNull(),
        ).condition(
            listOf(
                CompiledCondition("includePublicationCount", false),
            ),
        ).build(),
        CompiledField.Builder(
            name = "edges",
            type = CatalogPublicationsConnectionEdgeType.type.notNull().list().notNull(),
        ).selections(publicationNodeSelections).build(),
    )
}
