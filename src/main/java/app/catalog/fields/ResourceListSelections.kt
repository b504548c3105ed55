/*
 * Selects a content item's resources and previewResources, each a non-null list of non-null
 * entries that may be empty. Every entry selects __typename beside a Resource fragment whose
 * fields come from ResourceSelections.resourceFields, so both lists read the same four fields per
 * resource. ContentEdgesSelections nests resourceListFields inside its Issue fragment.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import app.catalog.graphql.ResourceType2
import app.catalog.graphql.StringType

object ResourceListSelections {
    private val resourceFragmentFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Resource", listOf("Resource")).selections(ResourceSelections.resourceFields).build()
    )

    /**
     * Holds the same selections as resourceFragmentFields, as a separate list used for
     * previewResources.
     */
    private val previewResourceFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("Resource", listOf("Resource")).selections(ResourceSelections.resourceFields).build()
    )

    val resourceListFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("resources", ResourceType2.type.notNull().list().notNull()).selections(resourceFragmentFields).build(),
        CompiledField.Builder("previewResources", ResourceType2.type.notNull().list().notNull()).selections(previewResourceFields).build()
    )
}
