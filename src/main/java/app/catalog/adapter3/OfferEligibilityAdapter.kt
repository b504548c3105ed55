/*
 * Converts EligibilityInfo to and from JSON using three boolean flags: "trial",
 * "introductoryPricing" and "discountOffers". Only "trial" may be null. The other two are required
 * and are stored in properties prefixed with "is", and toJson writes them back under the JSON
 * names without the prefix.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppSubscriptionMetadataFields.EligibilityInfo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OfferEligibilityAdapter : Adapter<EligibilityInfo> {
    private val RESPONSE_NAMES = listOf("trial", "introductoryPricing", "discountOffers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EligibilityInfo {
        var trial: Boolean? = null
        var introductoryPricing: Boolean? = null
        var discountOffers: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableBooleanAdapter accepts a JSON null here, which is why trial stays
                // nullable in the model.
                0 -> trial = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> introductoryPricing = BooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> discountOffers = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // For example, {"trial": null, "introductoryPricing": true, "discountOffers": false} gives
        // trial = null, isIntroductoryPricing = true and isDiscountOffers = false. Removing
        // "discountOffers" from that input makes its !! throw.
        return EligibilityInfo(trial = trial, isIntroductoryPricing = introductoryPricing!!, isDiscountOffers =
            discountOffers!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: EligibilityInfo
    ) {
        writer.name("trial")
        // A null trial is written as a JSON null rather than left out, so the "trial" key appears
        // in every output.
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.trial)
        writer.name("introductoryPricing")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isIntroductoryPricing)
        writer.name("discountOffers")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isDiscountOffers)
    }
}
