/*
 * Converts CurrentReceiptInfo to and from JSON: three booleans and two dates. The dates are kept
 * as Strings but read and written through the custom scalar adapter that customScalarAdapters
 * holds for DateTimeType.dateTime. "autoResumeDate" is the only optional field. The JSON name
 * "autoRenewing" maps to the property isAutoRenewing in both directions.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppSubscriptionMetadataFields.CurrentReceiptInfo

import app.catalog.graphql.DateTimeType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object SubscriptionPeriodAdapter : Adapter<CurrentReceiptInfo> {
    /**
     * The list index order (0 to 4) is what the when branches in fromJson match against.
     */
    private val RESPONSE_NAMES = listOf("isTrialPeriod", "isIntroOfferPeriod", "expirationDate",
        "autoResumeDate", "autoRenewing")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentReceiptInfo {
        var isTrialPeriod: Boolean? = null
        var isIntroOfferPeriod: Boolean? = null
        var expirationDate: String? = null
        var autoResumeDate: String? = null
        var isAutoRenewing: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isTrialPeriod = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> isIntroOfferPeriod = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // The date scalar adapter is looked up from customScalarAdapters at each use, so
                // the conversion depends on which adapter is registered there for
                // DateTimeType.dateTime.
                2 -> expirationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
                // Wrapping the adapter with nullable() lets a JSON null become a null
                // autoResumeDate, whereas expirationDate above has no such wrapper and must be
                // present.
                3 -> autoResumeDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).nullable().fromJson(reader, customScalarAdapters)
                4 -> isAutoRenewing = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // For example, isTrialPeriod true, isIntroOfferPeriod false, an expirationDate string,
        // autoResumeDate null and autoRenewing true give a CurrentReceiptInfo with a null
        // autoResumeDate. If "expirationDate" is missing, its !! throws.
        return CurrentReceiptInfo(isTrialPeriod = isTrialPeriod!!, isIntroOfferPeriod = isIntroOfferPeriod!!,
            expirationDate = expirationDate!!, autoResumeDate = autoResumeDate, isAutoRenewing = isAutoRenewing!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: CurrentReceiptInfo
    ) {
        writer.name("isTrialPeriod")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isTrialPeriod)
        writer.name("isIntroOfferPeriod")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isIntroOfferPeriod)
        writer.name("expirationDate")
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer,
            customScalarAdapters, value.expirationDate)
        writer.name("autoResumeDate")
        // The same nullable wrapper as in fromJson writes a null autoResumeDate as a JSON null, so
        // the key is still written.
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).nullable().toJson(writer,
            customScalarAdapters, value.autoResumeDate)
        // The JSON name written here is "autoRenewing", matching RESPONSE_NAMES, even though the
        // property is isAutoRenewing.
        writer.name("autoRenewing")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isAutoRenewing)
    }
}
