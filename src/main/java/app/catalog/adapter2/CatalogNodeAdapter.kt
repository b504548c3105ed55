/*
 * Parses and writes a connection object that holds a __typename plus the fields of a fragment
 * handled by SearchConnectionAdapter. fromJson scans the object for __typename, rewinds to the
 * object's start and lets the fragment adapter read the same object again. toJson writes
 * __typename and then the fragment's fields into the same object. The reader passed in must be
 * able to rewind, such as one buffered by obj(true).
 */
package app.catalog.adapter2

import app.catalog.adapter3.SearchConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.SubscriptionsQuery

object CatalogNodeAdapter : Adapter<SubscriptionsQuery.SubscriptionsConnection> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SubscriptionsQuery.SubscriptionsConnection {
        // Stays null if __typename never appears, so the !! below throws NullPointerException.
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read again from the same object
        reader.rewind()
        val appSubscriptionsConnectionFields =
            SearchConnectionAdapter.fromJson(reader, customScalarAdapters)

        return SubscriptionsQuery.SubscriptionsConnection(
            __typename = typename!!,
            appSubscriptionsConnectionFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SubscriptionsQuery.SubscriptionsConnection
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written before this call, so the fragment's fields sit beside __typename in
        // the same object rather than under a key of their own.
        SearchConnectionAdapter.toJson(
            writer, customScalarAdapters,
            value.appSubscriptionsConnectionFields
        )
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
