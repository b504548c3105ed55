/*
 * Maps Content1, an object with one required "content" field, to and from JSON, passing the nested
 * object to IssueNodeAdapter2. Both directions wrap that adapter with obj(true), which adds the
 * nested object's braces. It also buffers the object so that fragment adapters inside it can
 * rewind over it.
 */
package app.catalog.adapter3

import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Content1
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Content2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ContentWrapperAdapter4 : Adapter<Content1> {
    private val RESPONSE_NAMES = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Content1 {
        var content: Content2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The same obj(true) wrapping is used here and in toJson, so reading and writing
                // handle the nested object symmetrically.
                0 -> content = IssueNodeAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If "content" is absent, content stays null and !! throws NullPointerException.
        return Content1(content = content!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: Content1
    ) {
        writer.name("content")
        IssueNodeAdapter2.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
}
