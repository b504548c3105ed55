/*
 * Converts SubscriptionCode to and from a JSON object with a string "code" and a long "time" using
 * Moshi. fromJson reads the keys in any order, skips unknown ones and records in a bit mask
 * whether "time" appeared, while toJson always writes both keys. When "time" is present the normal
 * constructor is called; otherwise the synthetic defaults constructor is looked up by reflection,
 * cached, and lets SubscriptionCode supply its own default for time.
 */
package com.raltalor.purple.android.kiosk.purchases

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubscriptionCodeJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "time"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "code"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "time")

    @Volatile
    private var constructor: Constructor<SubscriptionCode>? = null

    override fun fromJson(reader: JsonReader): SubscriptionCode {
        var code: String? = null
        var time: Long? = 0L
        // Each cleared bit marks a defaulted parameter as supplied, and bit 1 belongs to time, so
        // {"code":"A"} leaves the mask at -1 while {"code":"A","time":5} turns it into 0xfffffffd.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "code" and 1 for "time" by their order in options, and -1
            // for any other name; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    time = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("time", "time", reader)
                    // Marks the defaulted "time" parameter as present.
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffd.toInt()) {
            // All parameters with defaults are non-null, we can call the constructor.
            return SubscriptionCode(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                time = time!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<SubscriptionCode> = this.constructor ?:
                SubscriptionCode::class.java.getDeclaredConstructor(String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
        // The mask makes the constructor ignore the placeholder time and use its own default, the
        // trailing null fills the marker parameter, and a missing code still throws because it has
        // no default.
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            time,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionCode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("time")
        longAdapter.toJson(writer, value.time)

        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscriptionCode").append(')')
    }
}
