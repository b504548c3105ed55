/*
 * Selects one field, updateUrl, a non-null string, as the whole selection list for a parent field
 * that returns it.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.StringType

object UpdateUrlSelections {

    val selections: List<CompiledSelection> = listOf(CompiledField.Builder("updateUrl", StringType.type.notNull()).build())
}
