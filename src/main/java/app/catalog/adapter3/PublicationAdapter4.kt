/*
 * Converts one unlockable content entry of a publication between JSON and
 * PublicationProductsPublication.UnlockableContent. fromJson gathers six fields by name index,
 * then builds the value, requiring all but productId. toJson writes the fields in the same order.
 * The publication date passes through the custom scalar adapter registered for
 * DateTimeType.dateTime, and thumbnails pass through a list of PublicationAdapter3 objects.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.DateTimeType

public object PublicationAdapter4 : Adapter<PublicationProductsPublication.UnlockableContent> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "name",
    "publicationDate",
    "productId",
    "publicationId",
    "thumbnails"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.UnlockableContent {
    var id: String? = null
    var name: String? = null
    var publicationDate: String? = null
    var productId: String? = null
    var publicationId: String? = null
    var thumbnails: List<PublicationProductsPublication.Thumbnail>? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // The date is not read as a plain string: the adapter registered in customScalarAdapters
        // for the dateTime scalar decides how the JSON value becomes the String stored here, and
        // toJson uses the same adapter to write it back.
        2 -> publicationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
        3 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> publicationId = StringAdapter.fromJson(reader, customScalarAdapters)
        // Each thumbnail element is read as its own object via obj(true). An empty array gives an
        // empty list, while an absent field leaves thumbnails null, and the !! below then throws.
        5 -> thumbnails = PublicationAdapter3.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Example: an entry with no productId builds with productId null, but one missing
    // publicationDate throws a NullPointerException here.
    return PublicationProductsPublication.UnlockableContent(
      id = id!!,
      name = name!!,
      publicationDate = publicationDate!!,
      productId = productId,
      publicationId = publicationId!!,
      thumbnails = thumbnails!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.UnlockableContent) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("publicationDate")
    customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer, customScalarAdapters, value.publicationDate)
    writer.name("productId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("publicationId")
    StringAdapter.toJson(writer, customScalarAdapters, value.publicationId)
    writer.name("thumbnails")
    PublicationAdapter3.obj(true).list().toJson(writer, customScalarAdapters,
        value.thumbnails)
  }
}
