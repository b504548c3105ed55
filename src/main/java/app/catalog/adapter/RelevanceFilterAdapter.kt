/*
 * Serializes a ContentSearchResultComparator as GraphQL input with up to two optional keys,
 * publicationDate and relevance. Each is written only when its Optional is Present, and reading
 * throws IllegalStateException.
 */
package app.catalog.adapter

import app.catalog.graphql.ContentSearchResultComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object RelevanceFilterAdapter : Adapter<ContentSearchResultComparator> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSearchResultComparator {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSearchResultComparator) {
        // publicationDate is sent as a nested object through SortOrderAdapter, which writes only a
        // direction key. So Present(x) gives "publicationDate":{"direction":...}, and
        // Present(null) gives "publicationDate":null.
        if (value.publicationDate is Optional.Present) {
            writer.name("publicationDate")
            SortOrderAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.publicationDate as Optional.Present)
        }
        // relevance uses SortDirectionInputAdapter wrapped in obj(), so it is also written as an
        // object, never as a bare value.
        if (value.relevance is Optional.Present) {
            writer.name("relevance")
            SortDirectionInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.relevance as Optional.Present)
        }
    }
}
