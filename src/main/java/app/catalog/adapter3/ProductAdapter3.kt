/*
 * Converts the AppSubscriptionMetadataFields shape of a subscription product between JSON and the
 * Kotlin object, covering its type, duration, purchase state, eligibility, receipts, thumbnails
 * and properties. fromJson reads the fifteen keys in any order into locals and builds the object
 * once the loop ends. toJson writes them back in list order. Both methods run inside a JSON object
 * the caller has already opened. type and duration go through adapters from app.catalog.adapter,
 * and nested objects go through adapters in this package.
 */
package app.catalog.adapter3

import app.catalog.adapter.DurationAdapter
import app.catalog.adapter.SubscriptionTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.SubscriptionDuration as Duration
import com.raltalor.purple.android.catalog.type.SubscriptionType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ProductAdapter3: Adapter<AppSubscriptionMetadataFields> {
    /**
     * fromJson's when branches number these names from 0 for id through 14 for
     * unlocksAllContentDuringPeriod. Changing the order here without changing those branches
     * assigns values to the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "description", "type", "duration",
            "hidden", "productId", "purchased", "additionalUnlocks", "eligibilityInfo", "currentReceiptInfo", "historicReceiptInfo", "thumbnails",
            "properties", "unlocksAllContentDuringPeriod")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields {
        var __id: String? = null
        var __name: String? = null
        var __description: String? = null
        var __type: SubscriptionType? = null
        // Duration is the import alias for SubscriptionDuration, not kotlin.time.Duration.
        var __duration: Duration? = null
        var __hidden: Boolean? = null
        var __productId: String? = null
        var __purchased: Boolean? = null
        var __additionalUnlocks: AppSubscriptionMetadataFields.Unlocks? = null
        var __eligibilityInfo: AppSubscriptionMetadataFields.EligibilityInfo? = null
        var __currentReceiptInfo: AppSubscriptionMetadataFields.CurrentReceiptInfo? = null
        var __historicReceiptInfo: AppSubscriptionMetadataFields.HistoricReceiptInfo? = null
        var __thumbnails: List<AppSubscriptionMetadataFields.Thumbnail>? = null
        var __properties: List<AppSubscriptionMetadataFields.Property2>? = null
        var __unlocksAllContentDuringPeriod: Boolean? = null
        while (true) {
          // Any result outside 0..14 stops the loop, and a key repeated in the JSON overwrites the
          // value read earlier.
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> __description = StringAdapter.fromJson(reader, customScalarAdapters)
            // type and duration are read by SubscriptionTypeAdapter and DurationAdapter, which
            // produce SubscriptionType and SubscriptionDuration values.
            3 -> __type = SubscriptionTypeAdapter.fromJson(reader, customScalarAdapters)
            4 -> __duration = DurationAdapter.fromJson(reader, customScalarAdapters)
            5 -> __hidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
            6 -> __productId = StringAdapter.fromJson(reader, customScalarAdapters)
            7 -> __purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
            // The four single nested objects use unbuffered obj(), while the thumbnail and
            // property lists use obj(true) for each element.
            8 -> __additionalUnlocks = UnlocksAdapter.obj().fromJson(reader, customScalarAdapters)
            9 -> __eligibilityInfo = OfferEligibilityAdapter.obj().fromJson(reader, customScalarAdapters)
            // currentReceiptInfo is the only nested object wrapped in nullable(), so a JSON null
            // there gives null. additionalUnlocks, eligibilityInfo and historicReceiptInfo have no
            // such wrapper.
            10 -> __currentReceiptInfo = SubscriptionPeriodAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            11 -> __historicReceiptInfo = PurchaseHistoryAdapter.obj().fromJson(reader, customScalarAdapters)
            12 -> __thumbnails = PreviewWrapperAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
            13 -> __properties = PropertyNodeAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
            // unlocksAllContentDuringPeriod is a required Boolean, so a missing key fails when the
            // object is built rather than counting as false.
            14 -> __unlocksAllContentDuringPeriod = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Every field except currentReceiptInfo is forced with !!. For instance, a response
        // lacking purchased throws NullPointerException here instead of defaulting to false.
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

    /**
     * Emits all fifteen keys in RESPONSE_NAMES order with the same adapters fromJson uses, writing
     * an explicit null for an absent currentReceiptInfo. It neither opens nor closes the enclosing
     * object.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("type")
        SubscriptionTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("duration")
        DurationAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("hidden")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
        writer.name("productId")
        StringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("purchased")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
        writer.name("additionalUnlocks")
        UnlocksAdapter.obj().toJson(writer, customScalarAdapters, value.additionalUnlocks)
        writer.name("eligibilityInfo")
        OfferEligibilityAdapter.obj().toJson(writer, customScalarAdapters, value.eligibilityInfo)
        writer.name("currentReceiptInfo")
        SubscriptionPeriodAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentReceiptInfo)
        writer.name("historicReceiptInfo")
        PurchaseHistoryAdapter.obj().toJson(writer, customScalarAdapters, value.historicReceiptInfo)
        writer.name("thumbnails")
        PreviewWrapperAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        PropertyNodeAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
        writer.name("unlocksAllContentDuringPeriod")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.unlocksAllContentDuringPeriod)
      }
}
