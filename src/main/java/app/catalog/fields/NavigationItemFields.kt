/*
 * Lists the fields read for one navigation item, the set that MenuFields selects for each menu
 * item. Scalar fields are read directly. properties and thumbnails are lists whose entries select
 * __typename plus a fragment; the fragment fields come from PropertySelections and
 * PropertyListSelections respectively.
 */
package app.catalog.fields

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

object NavigationItemFields {

    private val stringType = StringType.type
    private val idType = IdType.type
    private val intType = IntType.type

    private val propertyFields = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("Property", listOf("Property"))
            .selections(PropertySelections.selections)
            .build()
    )

    /**
     * Thumbnail entries reuse the PropertyListSelections field set, matched by the Thumbnail type.
     */
    private val thumbnailFields = listOf(
        CompiledField.Builder("__typename", stringType.notNull()).build(),
        CompiledFragment.Builder("Thumbnail", listOf("Thumbnail"))
            .selections(PropertyListSelections.selections)
            .build()
    )

    /**
     * id, sortIndex, url, name, cssClasses, properties and thumbnails are non-null, so every item
     * carries them, though the lists may be empty. parentId, title, description and target may
     * come back null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("id", idType.notNull()).build(),
        CompiledField.Builder("sortIndex", intType.notNull()).build(),
        CompiledField.Builder("parentId", idType).build(),
        CompiledField.Builder("url", stringType.notNull()).build(),
        CompiledField.Builder("name", stringType.notNull()).build(),
        CompiledField.Builder("title", stringType).build(),
        CompiledField.Builder("description", stringType).build(),
        CompiledField.Builder("target", stringType).build(),
        CompiledField.Builder("cssClasses", stringType.notNull().list().notNull()).build(),
        CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
            .selections(propertyFields)
            .build(),
        CompiledField.Builder("thumbnails", ThumbnailType.type.notNull().list().notNull())
            .selections(thumbnailFields)
            .build()
    )
}
