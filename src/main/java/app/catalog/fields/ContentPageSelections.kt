/*
 * Describes one page of a catalog contents connection with pageInfo, an optional totalCount, and
 * edges whose node comes back under the key content. Unlike ContentEdgesSelections, each node is
 * read through a single Content fragment whose possible types are Bundle, Issue and Post, with
 * ContentUnionSelections supplying its fields. contentPageFields is the public name for
 * pageFields.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.CatalogContentsConnectionEdgeType
import app.catalog.graphql.ContentType2
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType

object ContentPageSelections {
    private val pageInfoFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("PageInfo", listOf("PageInfo")).selections(PageInfoFields.fields).build()
    )

    /**
     * The fragment applies when __typename is Bundle, Issue or Post; a node of any other type
     * yields only __typename.
     */
    private val contentFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(ContentUnionSelections.selections).build()
    )

    private val nodeFields = listOf(
        CompiledField.Builder("node", ContentType2.type.notNull()).alias("content").selections(contentFields).build()
    )

    /**
     * As in the element page, totalCount is selected only when the includeContentCount variable is
     * true.
     */
    private val pageFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("pageInfo", PageInfoType.type.notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder("totalCount", IntType.type.notNull()).condition(listOf(CompiledCondition("includeContentCount", false))).build(),
        CompiledField.Builder("edges", CatalogContentsConnectionEdgeType.type.notNull().list().notNull()).selections(nodeFields).build()
    )

    val contentPageFields: List<CompiledSelection> = pageFields
}
