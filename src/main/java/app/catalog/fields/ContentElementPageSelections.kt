/*
 * Describes one page of a collection's elements connection as Apollo compiled selections:
 * pageInfo, an optional totalCount, and edges whose node is read under the key element. Each
 * element is narrowed by a ContentElement fragment, which again selects __typename and a nested
 * ContentElement fragment holding ContentSelections. The content fields therefore sit two fragment
 * levels below the node. Only elementPageFields is public, and it refers to the same list as
 * pageFields.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.CatalogCollectionElementsConnectionEdgeType
import app.catalog.graphql.CollectionElementType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType

object ContentElementPageSelections {
    private val pageInfoFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build()
    )

    private val contentFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("ContentElement", listOf("ContentElement")).selections(ContentSelections.selections).build()
    )

    private val elementFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("ContentElement", listOf("ContentElement")).selections(contentFields).build()
    )

    private val nodeFields = listOf(
        CompiledField.Builder("node", CollectionElementType.type.notNull()).alias("element").selections(elementFields).build()
    )

    private val pageFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfoType.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("totalCount", IntType.type.notNull()).condition(listOf(CompiledCondition("includeContentCount", false))).build(),
        CompiledField.Builder("edges", CatalogCollectionElementsConnectionEdgeType.type.notNull().list().notNull()).selections(nodeFields).build()
    )

    val elementPageFields: List<CompiledSelection> = pageFields
}
