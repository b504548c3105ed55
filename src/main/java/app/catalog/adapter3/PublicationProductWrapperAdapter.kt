/*
 * Maps a menu item object to MenuFields.MenuItem by reading __typename, rewinding, and letting
 * PageAdapter2 parse the whole object again into menuItemsFields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationProductWrapperAdapter : Adapter<MenuFields.MenuItem> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuFields.MenuItem {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields
    reader.rewind()
    // The reader passed in must support rewind, as a buffered reader from obj(true) does;
    // PageAdapter2 then starts again at the object's first field.
    val menuItemsFields = PageAdapter2.fromJson(reader, customScalarAdapters)
    return MenuFields.MenuItem(
      __typename = typename!!,
      menuItemsFields = menuItemsFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MenuFields.MenuItem,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // PageAdapter2 writes its fields into the same object after __typename, so both parts stay
    // flat in one JSON object.
    PageAdapter2.toJson(writer, customScalarAdapters, value.menuItemsFields)
  }
}
