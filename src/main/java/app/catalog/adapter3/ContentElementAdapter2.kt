/*
 * Reads and writes a content list element, and keeps its ContentElement fields only when its
 * __typename is a ContentElement type. fromJson first scans for __typename. On a match, it rewinds
 * and hands the whole object to NodeWrapperAdapter, which reads the typename again along with the
 * fragment fields; otherwise onContentElement stays null. toJson writes the fragment fields into
 * the same object only when they are present.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ContentElementAdapter2: Adapter<ElementsConnectionFields.Element> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields.Element {
        var __typename: String? = null
        var onContentElement: ElementsConnectionFields.OnContentElement? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing typename is an error because the type check below cannot run without it.
        if (__typename == null) {
            throw IllegalStateException("__typename was not found")
        }

        // The ContentElement fields are only read when the typename matches that type
        if (possibleTypes("ContentElement").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            // The scan above already consumed the object's names, so the reader must go back to
            // the start.
            reader.rewind()
            onContentElement = NodeWrapperAdapter.fromJson(reader, customScalarAdapters)
        }

        return ElementsConnectionFields.Element(
                __typename = __typename,
                onContentElement = onContentElement
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementsConnectionFields.Element) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        if (value.onContentElement != null) {
            NodeWrapperAdapter.toJson(writer, customScalarAdapters, value.onContentElement)
        }
    }

}
