package app.catalog.fields

import app.catalog.graphql.CatalogContentsConnectionType
import app.catalog.graphql.CatalogTaxonomiesConnectionEdgeType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType
import app.catalog.graphql.TaxonomyType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for a paged taxonomy connection.
 */
object TaxonomyConnectionSelections {

    /** Field selections for PageInfo in the taxonomy connection response. */
    private val pageInfoSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "PageInfo",
            possibleTypes = listOf("PageInfo"),
        )
            .selections(PageInfoFields.fields)
            .build(),
    )

    /** Field selections for CatalogContentsConnection within a Taxonomy. */
    private val catalogContentsConnectionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "CatalogContentsConnection",
            possibleTypes = listOf("CatalogContentsConnection"),
        )
            .selections(ContentPageSelections.contentPageFields)
            .build(),
    )

    /** Field selections for the Taxonomy node, including its contents connection. */
    private val taxonomySelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Taxonomy",
            possibleTypes = listOf("Taxonomy"),
        )
            .selections(TaxonomyDetailSelections.selections)
            .build(),
        CompiledField.Builder(
            name = "contentsConnection",
            type = CatalogContentsConnectionType.type.notNull(),
        )
            .condition(listOf(
                CompiledCondition("includeContents", false),
            ))
            .arguments(listOf(
                CompiledArgument.Builder("after", CompiledVariable("contentAfter")).build(),
                CompiledArgument.Builder("filter", CompiledVariable("contentFilter")).build(),
                CompiledArgument.Builder("first", CompiledVariable("contentFirst")).build(),
                CompiledArgument.Builder("sort", CompiledVariable("contentSort")).build(),
            ))
            .selections(catalogContentsConnectionSelections)
            .build(),
    )

    /** Field selections for edge nodes. */
    private val nodeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "node",
            type = TaxonomyType.type.notNull(),
        )
            .alias("taxonomy")
            .selections(taxonomySelections)
            .build(),
    )

    /** Field selections for the taxonomy connection. */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "pageInfo",
            type = PageInfoType.type.notNull(),
        )
            .selections(pageInfoSelections)
            .build(),
        CompiledField.Builder(
            name = "totalCount",
            type = IntType.type.notNull(),
        )
            .condition(listOf(
                CompiledCondition("includeTaxonomyCount", false),
            ))
            .build(),
        CompiledField.Builder(
            name = "edges",
            type = CatalogTaxonomiesConnectionEdgeType.type.notNull().list().notNull(),
        )
            .selections(nodeSelections)
            .build(),
    )
}
