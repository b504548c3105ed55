/*
 * Serializes AppSettingFilter as a tree. AND and OR hold lists of nested AppSettingFilter that
 * this same adapter writes recursively, and key holds a StringFilter written by
 * StringValueFilterInputAdapter. Each field is written only when its Optional is present, in the
 * order AND, OR, key. Parsing always throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.graphql.AppSettingFilter
import app.catalog.graphql.StringFilter

internal object KeyFilterAdapter : Adapter<AppSettingFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AppSettingFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSettingFilter,
    ) {
        if (value.AND is Optional.Present<*>) {
            writer.name("AND")
            // obj() wraps each element in its own braces, so Present([a, b]) writes "AND": [{...},
            // {...}], an empty list writes [], and Present(null) writes null. Each nested level
            // costs one recursive call, so depth follows the data.
            KeyFilterAdapter.obj().list().nullable().present()
                .toJson(writer, customScalarAdapters, value.AND as Optional.Present<List<AppSettingFilter>?>)
        }
        if (value.OR is Optional.Present<*>) {
            writer.name("OR")
            // OR uses the same recursive chain as AND. Both keys may appear together, and the
            // filter is sent as given.
            KeyFilterAdapter.obj().list().nullable().present()
                .toJson(writer, customScalarAdapters, value.OR as Optional.Present<List<AppSettingFilter>?>)
        }
        if (value.key is Optional.Present<*>) {
            writer.name("key")
            // obj() places the StringFilter in its own nested object under "key", and
            // Present(null) writes "key": null.
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.key as Optional.Present<StringFilter?>)
        }
    }
}
