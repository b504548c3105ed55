/*
 * Builds the Apollo compiled selection for a paged connection of redirects: page info, a total
 * count gated by includeRedirectCount, and edges whose node is aliased to redirect. It has the
 * same shape as ProductConnection, but each node simply carries the RedirectFields fields through
 * a Redirect fragment. The init block assigns the lists from leaf to root, and selections returns
 * the outermost one.
 */
package app.catalog.fields

import app.catalog.graphql.CatalogRedirectsConnectionEdgeType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.RedirectObjectType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object RedirectConnection {
    private val pageInfoSelections: List<CompiledSelection>
    private val redirectSelections: List<CompiledSelection>
    private val nodeSelections: List<CompiledSelection>
    private val connectionSelections: List<CompiledSelection>

    val selections get() = connectionSelections

    init {
        pageInfoSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "PageInfo",
                listOf("PageInfo"),
            ).selections(PageInfoFields.fields).build()
        )
        // __typename accompanies the Redirect fragment, so the RedirectFields fields apply to
        // objects whose type is Redirect.
        redirectSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Redirect",
                listOf("Redirect"),
            ).selections(RedirectFields.selections).build()
        )
        // The node's type comes from RedirectObjectType.redirect, and its response key is redirect
        // rather than node.
        nodeSelections = listOf(
            CompiledField.Builder(
                "node",
                RedirectObjectType.redirect.notNull()
            )
                .alias("redirect")
                .selections(redirectSelections)
                .build(),
        )
        // totalCount is selected only when includeRedirectCount is true, through the non-inverted
        // condition. pageInfo and the non-null list of non-null edges are always selected.
        connectionSelections = listOf(
            CompiledField.Builder(
                "pageInfo",
                PageInfoType.type.notNull()
            ).selections(pageInfoSelections).build(),
            CompiledField.Builder(
                "totalCount",
                IntType.type.notNull()
            )
                .condition(
                    listOf(
                        CompiledCondition(
                            "includeRedirectCount",
                            false
                        )
                    )
                )
                .build(),
            CompiledField.Builder(
                "edges",
                CatalogRedirectsConnectionEdgeType.type.notNull().list().notNull()
            ).selections(nodeSelections).build()
        )
    }
}
