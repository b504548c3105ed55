/*
 * Serializes the variables of a search query into an already opened JSON object, and refuses to
 * read them back. appInfo, deviceInfo, authorization and phrase are written every time; every
 * other variable is written only when its Optional is Present. The seven include flags are the
 * exception: when absent, they are written as false if the adapter context's
 * serializeVariablesWithDefaultBooleanValues is set. findAll and fuzzy, though Boolean, take the
 * plain Optional path with no such fallback.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.IndexRelevanceInputAdapter
import app.catalog.adapter.KeyFilterGroupAdapter
import app.catalog.adapter.PublicationFilterAdapter2
import app.catalog.adapter.RelevanceFilterAdapter
import app.catalog.adapter.SearchFieldAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.SearchQuery
import com.apollographql.apollo3.api.json.JsonWriter

object SearchInputAdapter : Adapter<SearchQuery> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchQuery {
        // Always throws via error(), so reading search variables from JSON is not supported.
        error("Input type used in output position")
    }

    /**
     * Keys are written in a fixed order with no beginObject or endObject here; the caller owns the
     * enclosing braces, so this must run inside an open object.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchQuery
    ) {
        // The three context objects are written first and unconditionally, each wrapped by obj()
        // so it appears as a nested JSON object.
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(
            writer,
            customScalarAdapters,
            value.appInfo
        )
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(
            writer,
            customScalarAdapters,
            value.deviceInfo
        )
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(
            writer,
            customScalarAdapters,
            value.authorization
        )
        // phrase is required: StringAdapter takes a non-null String and writes it directly, so the
        // key appears in every serialized search.
        writer.name("phrase")
        StringAdapter.toJson(writer, customScalarAdapters, value.phrase)
        // Unlike sortResults and sortPages, no obj() wrapper is applied to the list elements.
        // Present(null) writes "fields": null, and Absent omits the key.
        if (value.fields is Optional.Present) {
            writer.name("fields")
            SearchFieldAdapter.list().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.fields
            )
        }
        // findAll uses NullableBooleanAdapter, so Present(null) writes "findAll": null. Unlike the
        // include flags below, an Absent value never falls back to false, whatever the adapter
        // context says.
        if (value.findAll is Optional.Present) {
            writer.name("findAll")
            NullableBooleanAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.findAll
            )
        }
        // Same handling as findAll.
        if (value.fuzzy is Optional.Present) {
            writer.name("fuzzy")
            NullableBooleanAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.fuzzy
            )
        }
        // Present(listOf(r)) writes "sortResults": [{...}], each element a nested object via
        // obj(); Present(null) writes null.
        if (value.sortResults is Optional.Present) {
            writer.name("sortResults")
            RelevanceFilterAdapter.obj().list().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.sortResults
            )
        }
        // Same list-of-objects shape as sortResults, with IndexRelevanceInputAdapter for each
        // element.
        if (value.sortPages is Optional.Present) {
            writer.name("sortPages")
            IndexRelevanceInputAdapter.obj().list().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.sortPages
            )
        }
        // Same filter adapter that the contents query uses for its filter variable, here under the
        // key contentFilter.
        if (value.contentFilter is Optional.Present) {
            writer.name("contentFilter")
            PublicationFilterAdapter2.obj().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.contentFilter
            )
        }
        // first and after accept null: Present(10) writes "first": 10, Present(null) writes null,
        // and Absent writes nothing.
        if (value.first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.first
            )
        }
        // Handled like first, as a nullable string.
        if (value.after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(
                writer,
                customScalarAdapters,
                value.after
            )
        }
        // Each include flag follows this shape. Present writes its non-null Boolean. Absent writes
        // "includeSearchCount": false only when serializeVariablesWithDefaultBooleanValues is on
        // in the adapter context, and nothing otherwise, so the same Absent value can yield two
        // different JSON bodies depending on configuration.
        when (value.includeSearchCount) {
            is Optional.Present -> {
                writer.name("includeSearchCount")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeSearchCount
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeSearchCount")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Same rule for includeBundledContent.
        when (value.includeBundledContent) {
            is Optional.Present -> {
                writer.name("includeBundledContent")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeBundledContent
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeBundledContent")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Same rule for includeResources.
        when (value.includeResources) {
            is Optional.Present -> {
                writer.name("includeResources")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeResources
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeResources")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Same rule for includeBlocks.
        when (value.includeBlocks) {
            is Optional.Present -> {
                writer.name("includeBlocks")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeBlocks
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeBlocks")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Same rule for includeHtml.
        when (value.includeHtml) {
            is Optional.Present -> {
                writer.name("includeHtml")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeHtml
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeHtml")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Same rule for includeContentSeoMetadata.
        when (value.includeContentSeoMetadata) {
            is Optional.Present -> {
                writer.name("includeContentSeoMetadata")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeContentSeoMetadata
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeContentSeoMetadata")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Same rule for includeContentCount.
        when (value.includeContentCount) {
            is Optional.Present -> {
                writer.name("includeContentCount")
                BooleanAdapter.present().toJson(
                    writer,
                    customScalarAdapters,
                    value.includeContentCount
                )
            }

            else -> {
                if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
                    writer.name("includeContentCount")
                    BooleanAdapter.toJson(writer, customScalarAdapters, false)
                }
            }
        }
        // Written last and handled like contentFilter: Absent omits the key, and Present(null)
        // writes JSON null.
        if (value.propertyFilter is Optional.Present) {
            writer.name("propertyFilter")
            KeyFilterGroupAdapter.obj().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.propertyFilter
            )
        }
    }
}
