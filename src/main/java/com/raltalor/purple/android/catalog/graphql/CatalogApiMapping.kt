/*
 * Turns the web pages' filter and comparator parameters into catalog API input objects, and the
 * API's menu, redirect, path segment, subscription and publication product fragments into the
 * catalog model. On the input side, each parameter field is wrapped with toOptional. Nested and/or
 * lists recurse through the same toInput functions. Enums are converted by matching constant
 * names, so valueOf throws IllegalArgumentException when the target enum has no constant of the
 * same name. On the output side, property lists become key-to-value maps, and thumbnails become
 * maps keyed by kind; toThumbnailsExtended is also used by the content mapping.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.adapter3.AppSubscriptionsConnectionFields
import app.catalog.adapter3.PublicationProductsConnectionFields
import app.catalog.graphql.IntComparator
import app.catalog.graphql.PropertyComparator
import app.catalog.graphql.PublicationProductFilter
import app.catalog.graphql.PublicationProductTypeFilter
import app.catalog.graphql.SubscriptionComparator
import app.catalog.graphql.SubscriptionFilter
import app.catalog.model2.AppSubscription
import app.catalog.model2.AppSubscriptionAdditionalBackIssueUnlocks
import app.catalog.model2.CatalogItem
import app.catalog.model2.ContentsCompletionProduct
import app.catalog.model2.CurrentReceiptInfo
import app.catalog.model2.EligibilityInfo
import app.catalog.model2.HistoricReceiptInfo
import app.catalog.model2.RepeatablePurchaseProduct
import app.catalog.model2.UnlockableContent
import app.catalog.model2.toDate
import com.raltalor.purple.android.catalog.type.PropertyValueType as InputPropertyValueType
import com.raltalor.purple.android.catalog.type.PublicationProductType as InputPublicationProductType
import app.catalog.model2.PublicationProductFilter as PublicationProductFilterParam
import app.catalog.model2.PublicationProductTypeFilter as PublicationProductTypeFilterParam
import app.catalog.model2.SubscriptionComparator as SubscriptionComparatorParam
import app.catalog.model2.SubscriptionFilter as SubscriptionFilterParam
import app.catalog.adapter3.MenuFields
import app.catalog.adapter3.MenuItemsFields
import app.catalog.adapter3.PageInfoFields
import app.catalog.adapter3.PathSegmentFields
import app.catalog.adapter3.RedirectFields
import app.catalog.adapter3.ThumbnailFields
import app.catalog.graphql.AppSettingFilter
import app.catalog.graphql.MapFilter
import app.catalog.graphql.MenuFilter
import app.catalog.graphql.StringFilter
import app.catalog.model2.CatalogCollectionMatch
import app.catalog.model2.CatalogContentMatch
import app.catalog.model2.CatalogMenu
import app.catalog.model2.CatalogMenuItem
import app.catalog.model2.Page
import app.catalog.model2.PathSegmentLookupResult
import app.catalog.model2.Redirect
import app.catalog.model2.Thumbnail
import app.catalog.model2.toOptional
import com.raltalor.purple.android.catalog.type.StringOperation as InputStringOperation
import app.catalog.model2.AppSettingFilter as AppSettingFilterParam
import app.catalog.model2.MapFilter as MapFilterParam
import app.catalog.model2.MenuFilter as MenuFilterParam
import app.catalog.model2.StringFilter as StringFilterParam

// The parameters of the web pages (app.catalog.model2) as inputs of the catalog API, and the answers of the catalog
// API as the catalog model the web pages receive.

private fun StringOperation.toInput() = InputStringOperation.valueOf(name)

/**
 * The operation goes through the private StringOperation.toInput, which looks up the API constant
 * by name.
 */
internal fun StringFilterParam.toInput() =
    StringFilter(negated.toOptional(), operation?.toInput().toOptional(), value.toOptional(), values.toOptional())

/**
 * The key is required and passed as is; keyOperation and operation are both converted by constant
 * name.
 */
internal fun MapFilterParam.toInput() =
    MapFilter(
        key,
        keyOperation?.toInput().toOptional(),
        negated.toOptional(),
        operation?.toInput().toOptional(),
        value.toOptional(),
        values.toOptional()
    )

/**
 * Each entry of the and and or lists is converted by this same function, so the recursion is as
 * deep as the nesting of the parameter.
 */
internal fun AppSettingFilterParam.toInput(): AppSettingFilter =
    AppSettingFilter(and?.map { it.toInput() }.toOptional(), or?.map { it.toInput() }.toOptional(), key?.toInput().toOptional())

/**
 * The and and or entries recurse like the app setting filter; name and properties use their own
 * toInput.
 */
internal fun MenuFilterParam.toInput(): MenuFilter =
    MenuFilter(
        and?.map { it.toInput() }.toOptional(),
        or?.map { it.toInput() }.toOptional(),
        name?.toInput().toOptional(),
        properties?.toInput().toOptional()
    )

/**
 * A missing endCursor becomes an empty string through orEmpty, so a Page always carries a non-null
 * cursor, and hasNextPage tells whether it can be used; totalCount stays nullable.
 */
internal fun <T> PageInfoFields.toPage(totalCount: Int?, nodes: List<T>): Page<T> =
    Page(hasNextPage, totalCount, endCursor.orEmpty(), nodes)

/** The thumbnails by kind, with their properties. */
internal fun List<ThumbnailFields>.toThumbnailsExtended(): Map<String, Thumbnail> =
    associate { it.kind to Thumbnail(it.url, it.properties.associate { p -> p.propertyFields.key to p.propertyFields.value }) }

/**
 * Properties are flattened with associate, so if two properties share a key, the later one wins;
 * thumbnails are unwrapped from their fragments before being keyed by kind.
 */
internal fun MenuItemsFields.toCatalogMenuItem() =
    CatalogMenuItem(
        id,
        sortIndex,
        parentId,
        url,
        name,
        title,
        description,
        target,
        cssClasses,
        properties.associate { it.propertyFields.key to it.propertyFields.value },
        thumbnails.map { it.thumbnailFields }.toThumbnailsExtended()
    )

/**
 * A null menuItems stays null rather than becoming an empty list, so callers can tell whether the
 * items were returned at all.
 */
internal fun MenuFields.Menu.toCatalogMenu() =
    CatalogMenu(
        id,
        name,
        properties.associate { it.propertyFields.key to it.propertyFields.value },
        menuItems?.map { it.menuItemsFields.toCatalogMenuItem() }
    )

internal fun RedirectFields.toRedirect() = Redirect(id, identifier, type, target, statusCode)

/** The segment with its collection and content matches (the only matches the web pages know). */
internal fun PathSegmentFields.toPathSegmentLookupResult() =
    PathSegmentLookupResult(
        identifier,
        matches.mapNotNull { match ->
            match.onCollectionMatch?.collectionMatchFields?.let { CatalogCollectionMatch(id = it.id, name = it.name) }
                ?: match.onContentMatch?.contentMatchFields?.let {
                    // This branch is reached only when the match is not a collection match; a
                    // match of any other kind yields null and is dropped by mapNotNull, so the
                    // result can hold fewer matches than the response.
                    CatalogContentMatch(id = it.id, contentType = it.contentType, postType = it.postType)
                }
        }
    )

/**
 * The product type is converted by constant name and throws if the API enum lacks it.
 */
internal fun PublicationProductTypeFilterParam.toInput() = PublicationProductTypeFilter(negated.toOptional(), InputPublicationProductType.valueOf(value.name).toOptional())

/**
 * The publication product filter follows the same pattern: and/or recurse, and every other field
 * goes through its own toInput.
 */
internal fun PublicationProductFilterParam.toInput(): PublicationProductFilter =
    PublicationProductFilter(
        AND = and?.map { it.toInput() }.toOptional(),
        OR = or?.map { it.toInput() }.toOptional(),
        hidden = hidden?.toInput().toOptional(),
        productId = productId?.toInput().toOptional(),
        properties = properties?.toInput().toOptional(),
        purchased = purchased?.toInput().toOptional(),
        type = type?.toInput().toOptional()
    )

/**
 * The publication field is converted with PublicationFilterParam.toInput from the content mapping.
 */
internal fun SubscriptionFilterParam.toInput(): SubscriptionFilter =
    SubscriptionFilter(
        AND = and?.map { it.toInput() }.toOptional(),
        OR = or?.map { it.toInput() }.toOptional(),
        productId = productId?.toInput().toOptional(),
        properties = properties?.toInput().toOptional(),
        publication = publication?.toInput().toOptional(),
        purchased = purchased?.toInput().toOptional()
    )

/**
 * Only the criteria set on the parameter are built; the int comparator carries nothing but its
 * direction.
 */
internal fun SubscriptionComparatorParam.toInput() =
    SubscriptionComparator(
        index = index?.let { IntComparator(it.direction) }.toOptional(),
        property = property?.let {
            // The value type is matched to the API enum by name.
            PropertyComparator(it.direction, it.key, InputPropertyValueType.valueOf(it.valueType.name))
        }.toOptional()
    )

/**
 * Maps one subscription of a connection; every piece except currentReceiptInfo is read
 * unconditionally from the metadata fragment.
 */
internal fun AppSubscriptionsConnectionFields.Subscription.toAppSubscription(): AppSubscription {
    val fields = appSubscriptionMetadataFields
    // Thumbnails are mapped twice, once as kind-to-URL and once with properties, from the same
    // list; the subscription type is converted by constant name.
    return AppSubscription(
        id = fields.id,
        name = fields.name,
        description = fields.description,
        type = SubscriptionType.valueOf(fields.type.name),
        duration = fields.duration,
        hidden = fields.hidden,
        productId = fields.productId,
        purchased = fields.purchased,
        additionalUnlocks = AppSubscriptionAdditionalBackIssueUnlocks(fields.additionalUnlocks.count, fields.additionalUnlocks.unit),
        unlocksAllContentDuringPeriod = fields.unlocksAllContentDuringPeriod,
        eligibilityInfo = with(fields.eligibilityInfo) { EligibilityInfo(trial, isIntroductoryPricing, isDiscountOffers) },
        currentReceiptInfo = fields.currentReceiptInfo?.let {
            // Exists only when the fragment has current receipt info; the expiration date is
            // required, while the auto-resume date stays null when absent.
            CurrentReceiptInfo(
                it.isTrialPeriod,
                it.isIntroOfferPeriod,
                it.expirationDate.toDate().time,
                it.autoResumeDate?.toDate()?.time,
                it.isAutoRenewing
            )
        },
        historicReceiptInfo = with(fields.historicReceiptInfo) {
            // Unlike currentReceiptInfo, the historic receipt info is always built.
            HistoricReceiptInfo(isHadPurchased, isHadTrial, isHadIntroductoryPricing)
        },
        thumbnails = fields.thumbnails.associate { it.thumbnailFields.kind to it.thumbnailFields.url },
        thumbnailsExtended = fields.thumbnails.map { it.thumbnailFields }.toThumbnailsExtended(),
        properties = fields.properties.associate { it.propertyFields.key to it.propertyFields.value },
        publications = publications.map { it.id }
    )
}

/** The back issue completion or repeatable purchase product, with a page of the unlockable contents of each publication. */
internal fun PublicationProductsConnectionFields.PublicationProduct.toCatalogItem(): CatalogItem {
    // Every value below is computed once and shared by both product subtypes returned at the end.
    val fields = publicationProductMetadataFields
    // Keyed by thumbnail kind; a later thumbnail of the same kind replaces an earlier one.
    val thumbnails = fields.thumbnails.associate { it.thumbnailFields.kind to it.thumbnailFields.url }
    val thumbnailsExtended = fields.thumbnails.map { it.thumbnailFields }.toThumbnailsExtended()
    val properties = fields.properties.associate { it.propertyFields.key to it.propertyFields.value }
    // Maps each publication id to the first page of its unlockable contents; if a publication id
    // repeats, the last page wins.
    val publications = publicationProductsPublication.publications.associate { publication ->
        val contents = publication.unlockableContentsConnection
        // Uses the publication's own page info and total count, so each publication's page is
        // independent of the others.
        publication.id to contents.pageInfo.pageInfoFields.toPage(
            contents.totalCount,
            contents.edges.map {
                // The content's dates are converted with toDate().time, and its thumbnails are
                // mapped both ways, as for the product.
                val content = it.unlockableContent
                UnlockableContent(
                    content.id,
                    content.name,
                    content.publicationDate.toDate().time,
                    content.productId,
                    content.publicationId,
                    content.thumbnails.associate { thumbnail -> thumbnail.thumbnailFields.kind to thumbnail.thumbnailFields.url },
                    content.thumbnails.map { thumbnail -> thumbnail.thumbnailFields }.toThumbnailsExtended()
                )
            }
        )
    }
    // The subtype is chosen by the presence of the contents completion fragment; the purchased
    // flag and includesLatestContent come from that fragment, not from the shared metadata.
    onContentsCompletionProduct?.contentsCompletionProductFields?.let {
        return ContentsCompletionProduct(
            fields.id, fields.name, fields.description, fields.hidden, fields.productId, it.purchased, fields.index,
            it.includesLatestContent, thumbnails, thumbnailsExtended, properties, publications
        )
    }
    // Any product without the contents completion fragment lands here, with no purchased flag.
    return RepeatablePurchaseProduct(
        fields.id, fields.name, fields.description, fields.hidden, fields.productId, fields.index, thumbnails,
        thumbnailsExtended, properties, publications
    )
}
