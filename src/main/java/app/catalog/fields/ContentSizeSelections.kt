/*
 * Lists the size fields of a content item for reuse in other selection sets: contentLength and
 * numberOfPages are non-null, while previewContentLength has no notNull and may be null.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.IntType
import app.catalog.graphql.LongType

object ContentSizeSelections {
    val sizeFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("contentLength", LongType.type.notNull()).build(),
        CompiledField.Builder("previewContentLength", LongType.type).build(),
        CompiledField.Builder("numberOfPages", IntType.type.notNull()).build()
    )
}
