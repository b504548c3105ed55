/*
 * Selects only a bundle's id and bundleType, both marked non-null, giving a small list that
 * identifies a bundle without reading its authors, taxonomies or contents.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.BundleType
import app.catalog.graphql.IdType

object BundleIdentitySelections {

    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("id", IdType.type.notNull()).build(),
            CompiledField.Builder("bundleType", BundleType.type.notNull()).build()
        )
}
