/*
 * Reads and writes the ContentMetadataFields shape of a catalog content item through Apollo
 * adapters. fromJson collects the sixteen keys into locals in whatever order they arrive, then
 * builds the object and enforces which fields are required. toJson writes the same keys back in
 * list order. Both methods work on the inside of a JSON object, so callers wrap this adapter with
 * obj() or open the object themselves. The three date fields use whatever adapter the
 * CustomScalarAdapters registry returns for DateTimeType.dateTime.
 */
package app.catalog.adapter3

import app.catalog.graphql.DateTimeType
import app.catalog.adapter.AccessAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.Access
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ContentAdapter6: Adapter<ContentMetadataFields> {
    /**
     * The when indices in fromJson follow this order, from 0 for id through 15 for seoMetadata.
     * Inserting or reordering a name here needs the same shift there.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "version", "name", "description", "index",
            "alias", "externalId", "publicationDate", "unpublishDate", "lastModified", "access",
            "publication", "productId", "properties", "thumbnails", "seoMetadata")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentMetadataFields {
        // Every local starts as null, so a key missing from the response stays null until the
        // result is built.
        var __id: String? = null
        var __version: Int? = null
        var __name: String? = null
        var __description: String? = null
        var __index: Int? = null
        var __alias: String? = null
        var __externalId: String? = null
        // The date locals are typed Any? and are narrowed with a cast to String when the object is
        // built.
        var __publicationDate: Any? = null
        var __unpublishDate: Any? = null
        var __lastModified: Any? = null
        var __access: Access? = null
        var __publication: ContentMetadataFields.Publication? = null
        var __productId: String? = null
        var __properties: List<ContentMetadataFields.Property2>? = null
        var __thumbnails: List<ContentMetadataFields.Thumbnail>? = null
        var __seoMetadata: List<ContentMetadataFields.SeoMetadatum>? = null
        while (true) {
          // A key repeated in the JSON overwrites its earlier value, and any result outside 0..15
          // ends the loop.
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> __version = IntAdapter.fromJson(reader, customScalarAdapters)
            2 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
            3 -> __description = StringAdapter.fromJson(reader, customScalarAdapters)
            4 -> __index = IntAdapter.fromJson(reader, customScalarAdapters)
            5 -> __alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            6 -> __externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // The adapter is looked up in customScalarAdapters for each date key on each parse, so
            // the registry passed in decides how the value is read.
            7 -> __publicationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
            // Only unpublishDate is wrapped in nullable(), so a JSON null here yields null.
            // publicationDate and lastModified have no such wrapper.
            8 -> __unpublishDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).nullable().fromJson(reader, customScalarAdapters)
            9 -> __lastModified = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
            10 -> __access = AccessAdapter.fromJson(reader, customScalarAdapters)
            11 -> __publication = PublicationRefAdapter.obj().fromJson(reader, customScalarAdapters)
            12 -> __productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // obj(true) buffers each list element before the element adapter reads it, whereas
            // publication on the previous line uses the unbuffered obj().
            13 -> __properties = ProductFragmentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
            14 -> __thumbnails = PurchaseNodeAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
            15 -> __seoMetadata = ContentFragmentAdapter2.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Required fields use !!. For example, a response with no version key leaves __version
        // null and throws NullPointerException. alias, externalId, unpublishDate, productId and
        // seoMetadata may stay null.
        return ContentMetadataFields(
          id = __id!!,
          version = __version!!,
          name = __name!!,
          description = __description!!,
          index = __index!!,
          alias = __alias,
          externalId = __externalId,
          publicationDate = __publicationDate!!as String,
          unpublishDate = __unpublishDate as String?,
          lastModified = __lastModified!!as String,
          access = __access!!,
          publication = __publication!!,
          productId = __productId,
          properties = __properties!!,
          thumbnails = __thumbnails!!,
          seoMetadata = __seoMetadata
        )
      }

    /**
     * Writes keys in RESPONSE_NAMES order without opening or closing the enclosing object. It uses
     * the same wrappers as fromJson, so its output reads back through it.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentMetadataFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("version")
        IntAdapter.toJson(writer, customScalarAdapters, value.version)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("index")
        IntAdapter.toJson(writer, customScalarAdapters, value.index)
        writer.name("alias")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
        writer.name("externalId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
        writer.name("publicationDate")
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer, customScalarAdapters, value.publicationDate)
        writer.name("unpublishDate")
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).nullable().toJson(writer, customScalarAdapters, value.unpublishDate)
        writer.name("lastModified")
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer, customScalarAdapters, value.lastModified)
        writer.name("access")
        AccessAdapter.toJson(writer, customScalarAdapters, value.access)
        writer.name("publication")
        PublicationRefAdapter.obj().toJson(writer, customScalarAdapters, value.publication)
        writer.name("productId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("properties")
        ProductFragmentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
        writer.name("thumbnails")
        PurchaseNodeAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("seoMetadata")
        ContentFragmentAdapter2.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.seoMetadata)
      }
}
