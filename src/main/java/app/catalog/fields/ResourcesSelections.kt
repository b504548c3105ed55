/*
 * Describes a selection holding two resource lists, resources and previewResources. Each item
 * selects __typename and a Resource fragment whose fields come from
 * ResourceSelections.resourceFields. Unlike the resource fields in BundleDetailsSelections, these
 * carry no includeResources condition, so both lists are always requested.
 */
package app.catalog.fields

import app.catalog.graphql.ResourceType2
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ResourcesSelections {
    /**
     * Items are typed [Resource!]!, and the fragment applies only when __typename is Resource.
     */
    private val resourceFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Resource",
            possibleTypes = listOf("Resource"),
        ).selections(ResourceSelections.resourceFields).build(),
    )

    /**
     * The same fields as the list above, attached to previewResources.
     */
    private val previewResourceFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Resource",
            possibleTypes = listOf("Resource"),
        ).selections(ResourceSelections.resourceFields).build(),
    )

    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "resources",
            type = ResourceType2.type.notNull().list().notNull(),
        ).selections(resourceFragmentSelections).build(),
        CompiledField.Builder(
            name = "previewResources",
            type = ResourceType2.type.notNull().list().notNull(),
        ).selections(previewResourceFragmentSelections).build(),
    )
}
