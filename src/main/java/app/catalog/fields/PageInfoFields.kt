/*
 * Lists the paging fields read on a connection: whether another page follows, and this page's end
 * cursor, which may be null.
 */
package app.catalog.fields

import app.catalog.graphql.BooleanType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object PageInfoFields {

    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("hasNextPage", BooleanType.type.notNull()).build(),
        CompiledField.Builder("endCursor", StringType.type).build(),
    )
}
