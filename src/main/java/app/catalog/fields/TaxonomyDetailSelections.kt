package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.SeoMetadataType
import app.catalog.graphql.StringType
import app.catalog.graphql.ThumbnailType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Detailed field selections for a taxonomy.
 */
object TaxonomyDetailSelections {

    /** Field selections for thumbnails. */
    private val thumbnailSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Thumbnail",
            possibleTypes = listOf("Thumbnail"),
        )
            .selections(PropertyListSelections.selections)
            .build(),
    )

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

    /** Field selections for the Taxonomy type. */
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
            name = "description",
            type = StringType.type,
        ).build(),
        CompiledField.Builder(
            name = "parentId",
            type = StringType.type,
        ).build(),
        CompiledField.Builder(
            name = "thumbnails",
            type = ThumbnailType.type.notNull().list().notNull(),
        )
            .selections(thumbnailSelections)
            .build(),
        CompiledField.Builder(
            name = "properties",
            type = PropertyType.type.notNull().list().notNull(),
        )
            .selections(propertySelections)
            .build(),
        CompiledField.Builder(
            name = "type",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "seoMetadata",
            type = SeoMetadataType.type.notNull().list().notNull(),
        )
            .condition(listOf(
                CompiledCondition("includeTaxonomySeoMetadata", false),
            ))
            .selections(seoMetadataSelections)
            .build(),
    )
}
