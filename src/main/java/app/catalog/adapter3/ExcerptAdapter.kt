/*
 * Maps a post search result, made of an excerpt string and a post object, to and from JSON as
 * PostSearchResultFields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ExcerptAdapter : Adapter<PostSearchResultFields> {
    private val RESPONSE_NAMES = listOf("excerpt", "post")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostSearchResultFields {
        var excerpt: String? = null
        var post: PostSearchResultFields.Post? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> excerpt = StringAdapter.fromJson(reader, customScalarAdapters)
                // The post object is buffered by obj(true), which allows ContentFragmentAdapter to
                // rewind inside it.
                1 -> post = ContentFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required; if either name never appeared, its !! throws
        // NullPointerException.
        return PostSearchResultFields(
            excerpt!!,
            post!!
        )
    }

    /**
     * Writes excerpt and then post into an object the caller has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostSearchResultFields) {
        writer.name("excerpt")
        StringAdapter.toJson(writer, customScalarAdapters, value.excerpt)
        writer.name("post")
        ContentFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.post)
    }
}
