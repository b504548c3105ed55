/*
 * Gson-mapped record of one subscription product, combining display text, store product id,
 * purchase state, receipt data and eligibility details. Only currentReceiptInfo is declared
 * nullable, but Gson fills fields by reflection, so a missing JSON key can still leave a non-null
 * Kotlin field holding null.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.SubscriptionDuration
import com.raltalor.purple.android.catalog.graphql.SubscriptionType

/**
 * thumbnails maps keys to plain strings, while thumbnailsExtended maps keys to Thumbnail objects.
 */
data class AppSubscription(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("type")
    val type: SubscriptionType,

    @SerializedName("duration")
    val duration: SubscriptionDuration,

    @SerializedName("hidden")
    val hidden: Boolean,

    @SerializedName("productId")
    val productId: String,

    @SerializedName("purchased")
    val purchased: Boolean,

    @SerializedName("additionalUnlocks")
    val additionalUnlocks: AppSubscriptionAdditionalBackIssueUnlocks,

    @SerializedName("unlocksAllContentDuringPeriod")
    val unlocksAllContentDuringPeriod: Boolean,

    @SerializedName("eligibilityInfo")
    val eligibilityInfo: EligibilityInfo,

    @SerializedName("currentReceiptInfo")
    val currentReceiptInfo: CurrentReceiptInfo?,

    @SerializedName("historicReceiptInfo")
    val historicReceiptInfo: HistoricReceiptInfo,

    @SerializedName("thumbnails")
    val thumbnails: Map<String, String>,

    @SerializedName("thumbnailsExtended")
    val thumbnailsExtended: Map<String, Thumbnail>,

    @SerializedName("properties")
    val properties: Map<String, String>,

    /** The ids of the publications the subscription covers. */
    @SerializedName("publications")
    val publications: List<String>,
)
