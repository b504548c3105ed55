package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationsAdapter : Adapter<AppSubscriptionsConnection.Subscription> {
    private val FIELD_NAMES = listOf("__typename", "publications")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnection.Subscription {
        var typename: kotlin.String? = null
        var publications: kotlin.collections.List<AppSubscriptionsConnection.Publication3?>? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = Adapters.a.a(reader, customScalarAdapters)
                1 -> publications = Adapters.a(Adapters.d(IdOnlyAdapter2.instance, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val appSubscriptionMetadataFields = ProductAdapter3.a(reader, customScalarAdapters)

        return AppSubscriptionsConnection.Subscription(
            typename = typename!!,
            publications = publications!!,
            appSubscriptionMetadataFields = appSubscriptionMetadataFields
        )
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnection.Subscription) {
        writer.name("__typename")
        Adapters.a.b(writer, customScalarAdapters, value.typename)

        writer.name("publications")
        Adapters.a(Adapters.d(IdOnlyAdapter2.instance, false, 1, null)).b(writer, customScalarAdapters, value.publications)

        ProductAdapter3.b(writer, customScalarAdapters, value.appSubscriptionMetadataFields)
    }
}
