package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.SeoMetadataType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for a catalog content item.
 */
object ContentItemSelections {

    /** Field selections for properties. */
    private val propertySelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Property",
            possibleTypes = listOf("Property"),
        )
            .selections(PropertySelections.selections)
            .build(),
    )

    /** Field selections for KeyValue in SeoMetadata. */
    private val seoMetadataSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "SeoMetadata",
            possibleTypes = listOf("SeoMetadata"),
        )
            .selections(KeyValueSelections.selections)
            .build(),
    )

    /** Field selections for the content item fields. */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id",
            type = IdType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "internalId",
            type = IdType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "name",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "type",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "parentId",
            type = StringType.type,
        ).build(),
        CompiledField.Builder(
            name = "properties",
            type = PropertyType.type.notNull().list().notNull(),
        )
            .selections(propertySelections)
            .build(),
        CompiledField.Builder(
            name = "seoMetadata",
            type = SeoMetadataType.type.notNull().list().notNull(),
        )
            .condition(listOf(
                CompiledCondition("includeContentSeoMetadata", false),
            ))
            .selections(seoMetadataSelections)
            .build(),
    )
}
