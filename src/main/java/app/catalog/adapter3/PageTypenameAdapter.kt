/*
 * Decodes a menu item property in two passes over the same object. The first pass takes
 * __typename; after a rewind, the second lets KeyValueAdapter build the property fragment. toJson
 * writes both into one object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageTypenameAdapter : Adapter<MenuItemsFields.Property> {
    private val RESPONSE_NAMES =  listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields.Property {
        var typename: String? = null
        // With one listed name, selectName yields 0 for __typename, and any other result ends the
        // loop.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException.
        return MenuItemsFields.Property(typename!!, propertyFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields.Property) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
