/*
 * Maps a subscription object to AppSubscriptionsConnectionFields.Subscription. fromJson collects
 * __typename and the publications list, with each element read by IdOnlyAdapter2, then rewinds so
 * that ProductAdapter3 can read the same object into appSubscriptionMetadataFields. toJson writes
 * the two keys, then ProductAdapter3's keys, into one object opened by the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PublicationsAdapter : Adapter<AppSubscriptionsConnectionFields.Subscription> {
    private val FIELD_NAMES = listOf("__typename", "publications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnectionFields.Subscription {
        var typename: kotlin.String? = null
        var publications: kotlin.collections.List<AppSubscriptionsConnectionFields.Publication>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // The elements are read without buffering; an empty array gives an empty list, but
                // a missing key makes publications!! below throw.
                1 -> publications = IdOnlyAdapter2.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        // This runs before the !! checks, so ProductAdapter3 reads the object even when a required
        // key is missing.
        val appSubscriptionMetadataFields = ProductAdapter3.fromJson(reader, customScalarAdapters)

        return AppSubscriptionsConnectionFields.Subscription(
            __typename = typename!!,
            publications = publications!!,
            appSubscriptionMetadataFields = appSubscriptionMetadataFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnectionFields.Subscription) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        writer.name("publications")
        IdOnlyAdapter2.obj().list().toJson(writer, customScalarAdapters, value.publications)

        ProductAdapter3.toJson(writer, customScalarAdapters, value.appSubscriptionMetadataFields)
    }
}
