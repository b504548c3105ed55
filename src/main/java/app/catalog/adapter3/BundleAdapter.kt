/*
 * Converts bundle metadata between JSON and BundleMetadataFields. fromJson collects four named
 * fields, in any order, into nullable locals and then builds the object. toJson writes the same
 * fields back in a fixed order, each through a child adapter wrapped in list, obj and nullable to
 * match the field's shape.
 */
package app.catalog.adapter3

import app.catalog.adapter.BundleTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.graphql.BundleType

object BundleAdapter : Adapter<BundleMetadataFields> {
    /**
     * Each name's position here is the branch number selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("bundleType", "authors", "taxonomies", "contents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleMetadataFields {
        var bundleType: BundleType? = null
        var authors: List<BundleMetadataFields.Author>? = null
        var taxonomies: List<BundleMetadataFields.Taxonomy>? = null
        var contents: List<BundleMetadataFields.Content>? = null

        // Each pass fills one slot. A repeated name overwrites the earlier value, and any result
        // outside 0..3 breaks out with what was read so far.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> bundleType = BundleTypeAdapter.fromJson(reader, customScalarAdapters)
                1 -> authors =
                    AuthorAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                2 -> taxonomies =
                    TypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                3 -> contents = ContentWrapperAdapter2.obj().list()
                    .nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // bundleType, authors and taxonomies must appear, or the matching !! throws a
        // NullPointerException. Only contents may be absent or null.
        return BundleMetadataFields(bundleType!!, authors!!, taxonomies!!, contents)
    }

    /**
     * Writes only name/value pairs, so the enclosing JSON object must already be open on the
     * writer, as the obj wrapper does.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleMetadataFields) {
        writer.name("bundleType")
        BundleTypeAdapter.toJson(writer, customScalarAdapters, value.bundleType)
        writer.name("authors")
        AuthorAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.authors)
        writer.name("taxonomies")
        TypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.taxonomies)
        writer.name("contents")
        ContentWrapperAdapter2.obj().list()
            .nullable().toJson(writer, customScalarAdapters, value.contents)
    }
}
