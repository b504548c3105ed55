package app.catalog.fields

import app.catalog.graphql.CatalogSearchConnectionEdgeType
import app.catalog.graphql.ContentSearchResultType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for a paged content search connection.
 */
object ContentSearchSelections {

    /** Field selections for PageInfo in the content search response. */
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

    /** Field selections for IssueSearchResult within a ContentSearchResult. */
    private val issueSearchResultSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "IssueSearchResult",
            possibleTypes = listOf("IssueSearchResult"),
        )
            .selections(IssuePagesFields.fields)
            .build(),
    )

    /** Field selections for PostSearchResult within a ContentSearchResult. */
    private val postSearchResultSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "PostSearchResult",
            possibleTypes = listOf("PostSearchResult"),
        )
            .selections(PostContentSelections.selections)
            .build(),
    )

    /** Field selections for BundleSearchResult within a ContentSearchResult. */
    private val bundleSearchResultSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "BundleSearchResult",
            possibleTypes = listOf("BundleSearchResult"),
        )
            .selections(SearchResultSelections.selections)
            .build(),
    )

    /** Field selections for the possible ContentSearchResult types. */
    private val contentSearchResultSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "IssueSearchResult",
            possibleTypes = listOf("IssueSearchResult"),
        )
            .selections(issueSearchResultSelections)
            .build(),
        CompiledFragment.Builder(
            typeCondition = "PostSearchResult",
            possibleTypes = listOf("PostSearchResult"),
        )
            .selections(postSearchResultSelections)
            .build(),
        CompiledFragment.Builder(
            typeCondition = "BundleSearchResult",
            possibleTypes = listOf("BundleSearchResult"),
        )
            .selections(bundleSearchResultSelections)
            .build(),
    )

    /** Field selections for edge nodes in the search results connection. */
    private val nodeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "node",
            type = ContentSearchResultType.type.notNull(),
        )
            .alias("contentSearchResult")
            .selections(contentSearchResultSelections)
            .build(),
    )

    /** Field selections for the content search connection. */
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
                CompiledCondition("includeSearchCount", false),
            ))
            .build(),
        CompiledField.Builder(
            name = "edges",
            type = CatalogSearchConnectionEdgeType.type.notNull().list().notNull(),
        )
            .selections(nodeSelections)
            .build(),
    )
}
