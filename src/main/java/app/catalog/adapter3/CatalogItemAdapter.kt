/*
 * Converts one content item of a sync connection between JSON and
 * ContentSyncConnectionFields.Content. fromJson first reads the shared fields by name. It then
 * uses __typename to decide which of the Issue, Post and Bundle type-specific adapters run, and
 * each of them reads the same object again after a rewind. toJson writes the shared fields and
 * then lets every non-null type-specific part add its own fields to the same object.
 */
package app.catalog.adapter3

import app.catalog.adapter.AccessAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.raltalor.purple.android.catalog.graphql.Access

object CatalogItemAdapter : Adapter<ContentSyncConnectionFields.Content> {
    /**
     * Order matters here: selectName reports a position in this list, and fromJson's branches are
     * keyed by that position, so index 3 is "access" and 6 is "properties". A new name needs a
     * matching branch at its index.
     */
    private val RESPONSE_NAMES = listOf(
        "__typename", "id", "version", "access", "purchaseData", "publication",
        "properties"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncConnectionFields.Content {
        var _typename: String? = null
        var id: String? = null
        var version: Int? = null
        var access: Access? = null
        var purchaseData: ContentSyncConnectionFields.PurchaseData? = null
        var publication: ContentSyncConnectionFields.Publication? = null
        var properties: List<ContentSyncConnectionFields.Property>? = null

        while (true) {
            // Fields may arrive in any order, and a name seen twice keeps its last value. Any
            // result that is not a listed index ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
                4 -> purchaseData = PurchaseStatusAdapter.obj().fromJson(reader, customScalarAdapters)
                5 -> publication = IdAdapter.obj().fromJson(reader, customScalarAdapters)
                // Each element of the properties array is read as a buffered object through
                // obj(true), which allows the element adapter to rewind within it.
                6 -> properties = ObjectRefAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The type conditions below need __typename, so a response without it fails here with
        // IllegalStateException before any fragment is read.
        checkNotNull(_typename) { "__typename was not found" }
        // Each matching type condition reads the same object again from its start.
        val onIssue = if (possibleTypes("Issue").evaluate(
                customScalarAdapters.adapterContext.variables(), _typename,
                customScalarAdapters.adapterContext, null
            )
        ) {
            // The loop above has already read through the object, so without the rewind the Issue
            // adapter would start after the fields it needs.
            reader.rewind()
            ContentLengthAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        val onPost = if (possibleTypes("Post").evaluate(
                customScalarAdapters.adapterContext.variables(), _typename,
                customScalarAdapters.adapterContext, null
            )
        ) {
            reader.rewind()
            BundlesAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }
        val onBundle = if (possibleTypes("Bundle").evaluate(
                customScalarAdapters.adapterContext.variables(), _typename,
                customScalarAdapters.adapterContext, null
            )
        ) {
            reader.rewind()
            ContentsAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        // Every shared field other than __typename is required, and a missing one throws
        // NullPointerException at its !!. Example: for __typename "Post" only onPost is set, while
        // onIssue and onBundle stay null.
        return ContentSyncConnectionFields.Content(
            _typename,
            id!!,
            version!!,
            access!!,
            purchaseData!!,
            publication!!,
            properties!!,
            onIssue,
            onPost,
            onBundle
        )
    }

    /**
     * Writes fields only, with no beginObject or endObject, so the caller must open and close the
     * enclosing object, as an obj() wrapper does.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncConnectionFields.Content) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("version")
        IntAdapter.toJson(writer, customScalarAdapters, value.version)

        writer.name("access")
        AccessAdapter.toJson(writer, customScalarAdapters, value.access)

        writer.name("purchaseData")
        PurchaseStatusAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)

        writer.name("publication")
        IdAdapter.obj().toJson(writer, customScalarAdapters, value.publication)

        writer.name("properties")
        ObjectRefAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)

        // The fragment adapters are called with no name of their own, so what they write goes into
        // the same object after properties.
        if (value.onIssue != null)
            ContentLengthAdapter.toJson(writer, customScalarAdapters, value.onIssue)

        if (value.onPost != null)
            BundlesAdapter.toJson(writer, customScalarAdapters, value.onPost)

        if (value.onBundle != null)
            ContentsAdapter.toJson(writer, customScalarAdapters, value.onBundle)
    }
}
