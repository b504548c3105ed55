/*
 * Lists every field read for one app subscription. It covers scalar identity and purchase flags
 * plus nested objects for extra unlocks, eligibility, current and historic receipts, thumbnails
 * and properties. Each nested object has its own private list defined above the public selections,
 * and AppSubscriptionConnectionSelections reuses that public list for each node. Nullability is
 * set per field, and in this file only trial, autoResumeDate and currentReceiptInfo are left
 * nullable.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.raltalor.purple.android.catalog.graphql.SubscriptionDuration as Duration
import com.raltalor.purple.android.catalog.type.SubscriptionType
import app.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksType
import app.catalog.graphql.BooleanType
import app.catalog.graphql.CurrentReceiptInfoType
import app.catalog.graphql.DateTimeType
import app.catalog.graphql.EligibilityInfoType
import app.catalog.graphql.HistoricReceiptInfoType
import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.PropertyType
import app.catalog.graphql.StringType
import app.catalog.graphql.ThumbnailType

object AppSubscriptionSelections {
    /**
     * Both count and unit are marked non-null, so whenever additionalUnlocks is returned each of
     * them must be present.
     */
    private val unlocksSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("count", IntType.type.notNull()).build(),
            CompiledField.Builder("unit", AppSubscriptionAdditionalBackIssueUnlocksUnit.type.notNull()).build()
        )
    /**
     * Used for eligibilityInfo; trial is the only nullable flag here, while introductoryPricing
     * and discountOffers are required.
     */
    private val trialSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("trial", BooleanType.type).build(),
            CompiledField.Builder("introductoryPricing", BooleanType.type.notNull()).build(),
            CompiledField.Builder("discountOffers", BooleanType.type.notNull()).build()
        )
    /**
     * Used for currentReceiptInfo, which may itself be null; when it is present, expirationDate is
     * required but autoResumeDate may be null.
     */
    private val renewalSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("isTrialPeriod", BooleanType.type.notNull()).build(),
            CompiledField.Builder("isIntroOfferPeriod", BooleanType.type.notNull()).build(),
            CompiledField.Builder("expirationDate", DateTimeType.dateTime.notNull()).build(),
            CompiledField.Builder("autoResumeDate", DateTimeType.dateTime).build(),
            CompiledField.Builder("autoRenewing", BooleanType.type.notNull()).build()
        )
    /**
     * Used for historicReceiptInfo, which is marked non-null, so these three past-purchase flags
     * are expected on every subscription.
     */
    private val receiptSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("hadPurchased", BooleanType.type.notNull()).build(),
            CompiledField.Builder("hadTrial", BooleanType.type.notNull()).build(),
            CompiledField.Builder("hadIntroductoryPricing", BooleanType.type.notNull()).build()
        )

    /**
     * Each thumbnail selects __typename and, when that typename is Thumbnail, the kind, url and
     * property list from PropertyListSelections.
     */
    private val thumbnailSelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("Thumbnail", listOf("Thumbnail"))
                .selections(PropertyListSelections.selections)
                .build()
        )

    /**
     * The properties field has the same typename-plus-fragment shape as thumbnails, with the
     * Property fragment filled from PropertySelections, the same list PropertyListSelections uses
     * for properties nested inside thumbnails.
     */
    private val propertySelections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("__typename", StringType.type.notNull()).build(),
            CompiledFragment
                .Builder("Property", listOf("Property"))
                .selections(PropertySelections.selections)
                .build()
        )

    /**
     * thumbnails and properties are declared as [T!]!, so an empty list is valid but a null list
     * or a null element is not; currentReceiptInfo is the one nested object here not marked
     * notNull.
     */
    val selections: List<CompiledSelection> =
        listOf(
            CompiledField.Builder("id", IdType.type.notNull()).build(),
            CompiledField.Builder("name", StringType.type.notNull()).build(),
            CompiledField.Builder("description", StringType.type.notNull()).build(),
            CompiledField.Builder("type", SubscriptionType.type.notNull()).build(),
            CompiledField.Builder("duration", Duration.type.notNull()).build(),
            CompiledField.Builder("hidden", BooleanType.type.notNull()).build(),
            CompiledField.Builder("productId", StringType.type.notNull()).build(),
            CompiledField.Builder("purchased", BooleanType.type.notNull()).build(),
            CompiledField.Builder("additionalUnlocks", AppSubscriptionAdditionalBackIssueUnlocksType.type.notNull())
                .selections(unlocksSelections)
                .build(),
            CompiledField.Builder("eligibilityInfo", EligibilityInfoType.type.notNull())
                .selections(trialSelections)
                .build(),
            CompiledField.Builder("currentReceiptInfo", CurrentReceiptInfoType.currentReceiptInfo)
                .selections(renewalSelections)
                .build(),
            CompiledField.Builder("historicReceiptInfo", HistoricReceiptInfoType.type.notNull())
                .selections(receiptSelections)
                .build(),
            CompiledField.Builder("thumbnails", ThumbnailType.type.notNull().list().notNull())
                .selections(thumbnailSelections)
                .build(),
            CompiledField.Builder("properties", PropertyType.type.notNull().list().notNull())
                .selections(propertySelections)
                .build(),
            CompiledField.Builder("unlocksAllContentDuringPeriod", BooleanType.type.notNull()).build()
        )
}
