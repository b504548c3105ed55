package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageTypenameAdapter : Adapter<MenuItemsFields.Property2> {
    private val RESPONSE_NAMES =  listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields.Property2 {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        val propertyFields = PropertyFieldsAdapter.fromJson(reader, customScalarAdapters)

        return MenuItemsFields.Property2(typename!!, propertyFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields.Property2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PropertyFieldsAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
