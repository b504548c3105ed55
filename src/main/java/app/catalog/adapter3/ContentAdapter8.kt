/*
 * Converts the bundle variant of the issue details fragment between JSON and
 * LocalIssueDetailsConnectionFields.OnBundle. fromJson scans the current object's fields and sends
 * each one to a scalar, custom-scalar or nested adapter according to its position in
 * RESPONSE_NAMES, then builds the result. toJson writes the same twelve fields back in that fixed
 * order. Nested objects and lists are handled by sibling adapters wrapped with obj and list.
 */
package app.catalog.adapter3

import app.catalog.adapter.AccessAdapter
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Publication2
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.PurchaseData2
import app.catalog.graphql.DateTimeType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.graphql.Access

/**
 * @see LocalIssueDetailsConnectionFields.OnBundle
 */
object ContentAdapter8 : Adapter<LocalIssueDetailsConnectionFields.OnBundle> {
  /**
   * Order matters here, because each position is the index matched by fromJson's when; inserting
   * or reordering a name shifts every branch after it (for example, "access" is 6 and goes to
   * AccessAdapter).
   */
  private val RESPONSE_NAMES = listOf("id", "version", "name", "alias", "externalId", "publicationDate", "access", "productId", "properties", "publication", "purchaseData", "contents")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.OnBundle {
    // Every field starts as null so that fromJson can tell which ones the response supplied; the
    // required ones are checked with !! when the result is built.
    var id: String? = null
    var version: Int? = null
    var name: String? = null
    var alias: String? = null
    var externalId: String? = null
    var publicationDate: String? = null
    var access: Access? = null
    var productId: String? = null
    var properties: List<LocalIssueDetailsConnectionFields.Property2>? = null
    var publication: Publication2? = null
    var purchaseData: PurchaseData2? = null
    var contents: List<LocalIssueDetailsConnectionFields.Content1>? = null

    // selectName returns the position of the next field name within RESPONSE_NAMES, and any other
    // result, such as when no names remain, ends the loop. A repeated name simply overwrites the
    // earlier value.
    loop@while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The date-time scalar is read through whatever adapter customScalarAdapters supplies for
        // DateTimeType.dateTime, typed here as String.
        5 -> publicationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
        6 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
        7 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested object before its adapter reads it, which lets that adapter
        // rewind within it; properties and publication use this, while purchaseData and contents
        // use the unbuffered obj().
        8 -> properties = TypenameKeyValueAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        9 -> publication = PostRefAdapter.obj(true).fromJson(reader, customScalarAdapters)
        10 -> purchaseData = PurchasedByAdapter.obj().fromJson(reader, customScalarAdapters)
        11 -> contents = ContentWrapperAdapter4.obj().list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Only alias, externalId and productId may stay null; if any other field was absent or null,
    // its !! throws a NullPointerException and no object is returned.
    return LocalIssueDetailsConnectionFields.OnBundle(
      id = id!!,
      version = version!!,
      name = name!!,
      alias = alias,
      externalId = externalId,
      publicationDate = publicationDate!!,
      access = access!!,
      productId = productId,
      properties = properties!!,
      publication = publication!!,
      purchaseData = purchaseData!!,
      contents = contents!!
    )
  }

  /**
   * Writes only name/value pairs and never opens or closes an object, so the caller must already
   * be inside one. Nullable fields are still written through NullableStringAdapter rather than
   * skipped.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.OnBundle) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("version")
    IntAdapter.toJson(writer, customScalarAdapters, value.version)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("alias")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
    writer.name("externalId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
    writer.name("publicationDate")
    customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer, customScalarAdapters, value.publicationDate)
    writer.name("access")
    AccessAdapter.toJson(writer, customScalarAdapters, value.access)
    writer.name("productId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("properties")
    // The same obj(true) and obj() wrapping as in fromJson is kept, so each nested value is
    // written by the adapter that reads it.
    TypenameKeyValueAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("publication")
    PostRefAdapter.obj(true).toJson(writer, customScalarAdapters, value.publication)
    writer.name("purchaseData")
    PurchasedByAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
    writer.name("contents")
    ContentWrapperAdapter4.obj().list().toJson(writer, customScalarAdapters, value.contents)
  }
}
