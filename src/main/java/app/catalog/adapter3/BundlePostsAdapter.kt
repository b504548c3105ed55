/*
 * Reads and writes a bundle together with its list of posts. The bundle object goes to
 * BundleAdapter2, and each post goes to ContentElementAdapter inside a JSON array. Both fields are
 * required, so fromJson throws if either is missing.
 */
package app.catalog.adapter3

import app.catalog.adapter3.BundleSearchResultFields.Bundle
import app.catalog.adapter3.BundleSearchResultFields.Post
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object BundlePostsAdapter : Adapter<BundleSearchResultFields> {
    private val RESPONSE_NAMES = listOf("bundle", "posts")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): BundleSearchResultFields {
        var bundle: Bundle? = null
        var posts: List<Post>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the bundle object, which lets BundleAdapter2 rewind to its
                // start for each fragment it reads.
                0 -> bundle = BundleAdapter2.obj(true)
                    .fromJson(reader, customScalarAdapters)
                1 -> posts =
                    ContentElementAdapter.obj(true).list()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // bundle!! and posts!! throw when the response lacked that key; an empty posts array still
        // gives an empty list.
        return BundleSearchResultFields(
            bundle = bundle!!,
            posts = posts!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BundleSearchResultFields
    ) {
        writer.name("bundle")
        BundleAdapter2.obj(true).toJson(writer, customScalarAdapters, value.bundle)
        writer.name("posts")
        ContentElementAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.posts)
    }
}
