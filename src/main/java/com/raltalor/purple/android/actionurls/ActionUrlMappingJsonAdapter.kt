/*
 * Reads and writes ActionUrlMapping as a JSON object with two string fields, match and
 * replacement. fromJson resolves each key to an index through options and skips unknown keys.
 * After the object closes, it requires both fields, so a null value or a missing key throws.
 * toJson writes the same two names in a fixed order.
 */
package com.raltalor.purple.android.actionurls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("MagicNumber")
class ActionUrlMappingJsonAdapter(moshi: Moshi) : JsonAdapter<ActionUrlMapping>() {
    /**
     * selectName returns the position in this list, so the 0 and 1 branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "match",
        "replacement"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "match")

    override fun fromJson(reader: JsonReader): ActionUrlMapping {
        var match: String? = null
        var replacement: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> match = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("match", "match", reader)
                1 -> replacement = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("replacement", "replacement", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After skipName, the value also has to be skipped so the next hasNext call
                    // lands on a key again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without either field throws, so a partial object such as {"match":"x"} is
        // rejected.
        return ActionUrlMapping(
            match = match ?: throw Util.missingProperty("match", "match", reader),
            replacement = replacement ?: throw Util.missingProperty(
                "replacement",
                "replacement",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActionUrlMapping?) {
        // A null value throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("match")
        stringAdapter.toJson(writer, value_.match)
        writer.name("replacement")
        stringAdapter.toJson(writer, value_.replacement)
        writer.endObject()
    }

    /**
     * The 38 only presizes the builder. The result is the fixed text
     * GeneratedJsonAdapter(ActionUrlMapping).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ActionUrlMapping")
        append(')')
    }
}
