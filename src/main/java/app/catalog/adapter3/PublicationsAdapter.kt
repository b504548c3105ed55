package app.catalog.adapter3

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object PublicationsAdapter : b_2<AppSubscriptionsConnection.Subscription> {
    private val FIELD_NAMES = listOf("__typename", "publications")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): AppSubscriptionsConnection.Subscription {
        var typename: kotlin.String? = null
        var publications: kotlin.collections.List<AppSubscriptionsConnection.Publication3?>? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = com.apollographql.apollo3.api.d_2.a.a(reader, customScalarAdapters)
                1 -> publications = com.apollographql.apollo3.api.d_2.a(com.apollographql.apollo3.api.d_2.d(IdOnlyAdapter2.instance, false, 1, null)).a(reader, customScalarAdapters)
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

    override fun b(writer: e1.JsonWriter2, customScalarAdapters: y_2, value: AppSubscriptionsConnection.Subscription) {
        writer.name("__typename")
        com.apollographql.apollo3.api.d_2.a.b(writer, customScalarAdapters, value.typename)

        writer.name("publications")
        com.apollographql.apollo3.api.d_2.a(com.apollographql.apollo3.api.d_2.d(IdOnlyAdapter2.instance, false, 1, null)).b(writer, customScalarAdapters, value.publications)

        ProductAdapter3.b(writer, customScalarAdapters, value.appSubscriptionMetadataFields)
    }
}
