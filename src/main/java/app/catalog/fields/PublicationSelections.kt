/*
 * Describes the fields read for a publication: identity, descriptive text, type and ordering, plus
 * thumbnails, properties and table-of-contents settings. Thumbnails and properties each go through
 * a private list that selects __typename and a single-type fragment drawing its fields from
 * another selection object. tocSettings is selected directly, with no fragment.
 * CatalogContentsSelections embeds this list inside its Publication fragment.
 */
package app.catalog.fields

import app.catalog.graphql.BooleanType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType
import app.catalog.graphql.ThumbnailType
import app.catalog.graphql.TocSettingsType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PublicationType
import com.raltalor.purple.android.catalog.type.TocStyle

object PublicationSelections {
    /**
     * Thumbnail fields come from PropertyListSelections and apply only when __typename is
     * Thumbnail.
     */
    private val thumbnailFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Thumbnail",
            possibleTypes = listOf("Thumbnail"),
        ).selections(PropertyListSelections.selections).build(),
    )

    /**
     * The same Property fragment as in ContentBlockSelections, drawing key and value from
     * PropertySelections.
     */
    private val propertyFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Property",
            possibleTypes = listOf("Property"),
        ).selections(PropertySelections.selections).build(),
    )

    /**
     * Plain nested fields with no __typename or fragment. The type of style comes from TocStyle,
     * which is imported from outside app.catalog.graphql, as PublicationType is.
     */
    private val tocSettingsSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "pageLabelsEnabled",
            type = BooleanType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "style",
            type = TocStyle.type.notNull(),
        ).build(),
    )

    /**
     * externalId, language and currentContentId are nullable and may be absent in parsed data. All
     * other fields are non-null, including the integer index. thumbnails and properties are
     * non-null lists of non-null items that may be empty.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id",
            type = IdType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "externalId",
            type = StringType.type,
        ).build(),
        CompiledField.Builder(
            name = "name",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "description",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "type",
            type = PublicationType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "index",
            type = IntType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "language",
            type = StringType.type,
        ).build(),
        CompiledField.Builder(
            name = "currentContentId",
            type = StringType.type,
        ).build(),
        CompiledField.Builder(
            name = "thumbnails",
            type = ThumbnailType.type.notNull().list().notNull(),
        ).selections(thumbnailFragmentSelections).build(),
        CompiledField.Builder(
            name = "properties",
            type = PropertyType.type.notNull().list().notNull(),
        ).selections(propertyFragmentSelections).build(),
        CompiledField.Builder(
            name = "tocSettings",
            type = TocSettingsType.type.notNull(),
        ).selections(tocSettingsSelections).build(),
    )
}
