/*
 * Selects an optional content item and its sort index, and neither is required to be non-null. The
 * content is read through a Content fragment whose possible types are Bundle, Issue and Post, so
 * its nested fields apply only when the returned __typename is one of those three.
 */
package app.catalog.fields

import app.catalog.graphql.ContentType2
import app.catalog.graphql.IntType
import app.catalog.graphql.StringType

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object ContentSelections {
    private val contentTypeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(ContentUnionSelections.selections).build()
    )

    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("content", ContentType2.type).selections(contentTypeSelections).build(),
        CompiledField.Builder("sortIndex", IntType.type).build()
    )
}
