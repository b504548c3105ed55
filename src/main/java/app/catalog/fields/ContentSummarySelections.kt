/*
 * Selects a short summary of content: a non-null id and content type, and a post type that may be
 * null. It has no nested fields and no variables.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.StringType

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.ContentType

object ContentSummarySelections {
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", IdType.type.notNull()).build(),
        CompiledField.Builder("contentType", ContentType.type.notNull()).build(),
        CompiledField.Builder("postType", StringType.type).build()
    )
}
