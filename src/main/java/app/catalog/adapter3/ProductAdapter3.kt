package app.catalog.adapter3

import app.catalog.adapter.DurationAdapter
import app.catalog.adapter.SubscriptionTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.Duration
import com.raltalor.purple.android.catalog.type.SubscriptionType
import com.apollographql.apollo3.api.json.JsonWriter

public object ProductAdapter3: Adapter<AppSubscriptionMetadataFields> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "description", "type", "duration",
            "hidden", "productId", "purchased", "additionalUnlocks", "eligibilityInfo", "currentReceiptInfo", "historicReceiptInfo", "thumbnails",
            "properties", "unlocksAllContentDuringPeriod")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields {
        var __id: String? = null
        var __name: String? = null
        var __description: String? = null
        var __type: SubscriptionType? = null
        var __duration: Duration? = null
        var __hidden: Boolean? = null
        var __productId: String? = null
        var __purchased: Boolean? = null
        var __additionalUnlocks: AppSubscriptionMetadataFields.AdditionalUnlocks? = null
        var __eligibilityInfo: AppSubscriptionMetadataFields.EligibilityInfo? = null
        var __currentReceiptInfo: AppSubscriptionMetadataFields.CurrentReceiptInfo? = null
        var __historicReceiptInfo: AppSubscriptionMetadataFields.HistoricReceiptInfo? = null
        var __thumbnails: List<AppSubscriptionMetadataFields.PreviewWrapper>? = null
        var __properties: List<AppSubscriptionMetadataFields.PropertyNode>? = null
        var __unlocksAllContentDuringPeriod: Boolean? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> __name = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> __description = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            3 -> __type = SubscriptionTypeAdapter.fromJson(reader, customScalarAdapters)
            4 -> __duration = DurationAdapter.fromJson(reader, customScalarAdapters)
            5 -> __hidden = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
            6 -> __productId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            7 -> __purchased = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
            8 -> __additionalUnlocks = Adapters.obj(UnlocksAdapter).fromJson(reader, customScalarAdapters)
            9 -> __eligibilityInfo = Adapters.obj(OfferEligibilityAdapter).fromJson(reader, customScalarAdapters)
            10 -> __currentReceiptInfo = Adapters.nullable(Adapters.obj(SubscriptionPeriodAdapter)).fromJson(reader, customScalarAdapters)
            11 -> __historicReceiptInfo = Adapters.obj(PurchaseHistoryAdapter).fromJson(reader, customScalarAdapters)
            12 -> __thumbnails = Adapters.list(Adapters.obj(PreviewWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
            13 -> __properties = Adapters.list(Adapters.obj(PropertyNodeAdapter, true)).fromJson(reader, customScalarAdapters)
            14 -> __unlocksAllContentDuringPeriod = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return AppSubscriptionMetadataFields(
          id = __id!!,
          name = __name!!,
          description = __description!!,
          type = __type!!,
          duration = __duration!!,
          hidden = __hidden!!,
          productId = __productId!!,
          purchased = __purchased!!,
          additionalUnlocks = __additionalUnlocks!!,
          eligibilityInfo = __eligibilityInfo!!,
          currentReceiptInfo = __currentReceiptInfo,
          historicReceiptInfo = __historicReceiptInfo!!,
          thumbnails = __thumbnails!!,
          properties = __properties!!,
          unlocksAllContentDuringPeriod = __unlocksAllContentDuringPeriod!!
        )
      }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("type")
        SubscriptionTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("duration")
        DurationAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("hidden")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
        writer.name("productId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("purchased")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
        writer.name("additionalUnlocks")
        Adapters.obj(UnlocksAdapter).toJson(writer, customScalarAdapters, value.additionalUnlocks)
        writer.name("eligibilityInfo")
        Adapters.obj(OfferEligibilityAdapter).toJson(writer, customScalarAdapters, value.eligibilityInfo)
        writer.name("currentReceiptInfo")
        Adapters.nullable(Adapters.obj(SubscriptionPeriodAdapter)).toJson(writer, customScalarAdapters, value.currentReceiptInfo)
        writer.name("historicReceiptInfo")
        Adapters.obj(PurchaseHistoryAdapter).toJson(writer, customScalarAdapters, value.historicReceiptInfo)
        writer.name("thumbnails")
        Adapters.list(Adapters.obj(PreviewWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        Adapters.list(Adapters.obj(PropertyNodeAdapter, true)).toJson(writer, customScalarAdapters, value.properties)
        writer.name("unlocksAllContentDuringPeriod")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.unlocksAllContentDuringPeriod)
      }
}
