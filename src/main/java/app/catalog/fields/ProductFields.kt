/*
 * Declares, as Apollo compiled selections, the fields selected for a product: scalar identity and
 * descriptive fields plus two nested lists, thumbnails and properties. Those lists get their
 * fields from PropertyListSelections and PropertySelections through typed fragments. The init
 * block builds the fragment lists before productSelections, which selections returns.
 * ProductConnection embeds this list in its PublicationProduct fragment.
 */
package app.catalog.fields

import app.catalog.graphql.BooleanType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType
import app.catalog.graphql.ThumbnailType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.PublicationProductType

object ProductFields {
    private val thumbnailSelections: List<CompiledSelection>
    private val propertySelections: List<CompiledSelection>
    private val productSelections: List<CompiledSelection>
    val selections get() = productSelections

    init {
        // Each thumbnail selects __typename together with a Thumbnail fragment, so the
        // PropertyListSelections fields apply according to the object's type.
        thumbnailSelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Thumbnail",
                listOf("Thumbnail"),
            ).selections(PropertyListSelections.selections).build()
        )
        // This list has the same shape as thumbnailSelections but is for Property objects. It must
        // be assigned before productSelections reads it.
        propertySelections = listOf(
            CompiledField.Builder(
                "__typename",
                StringType.type.notNull()
            ).build(),
            CompiledFragment.Builder(
                "Property",
                listOf("Property"),
            ).selections(PropertySelections.selections)
                .build()
        )
        // Every field here is non-null, and so are both lists and their items, written [T!]!. The
        // type field uses PublicationProductType.type, while the remaining scalars use the
        // app.catalog.graphql types.
        productSelections = listOf(
            CompiledField.Builder(
                "id",
                IdType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "name",
                StringType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "description",
                StringType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "type",
                PublicationProductType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "hidden",
                BooleanType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "productId",
                StringType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "index",
                IntType.type.notNull()
            ).build(),
            CompiledField.Builder(
                "thumbnails",
                ThumbnailType.type.notNull().list().notNull()
            ).selections(thumbnailSelections).build(),
            CompiledField.Builder(
                "properties",
                PropertyType.type.notNull().list().notNull()
            ).selections(propertySelections).build()
        )
    }
}
