/*
 * Builds the GraphQL query and mutation objects behind CatalogService. Each object gets the same
 * app identity and a newly assembled device description. App identity and the device id are
 * computed once on first use and then cached. The locale, account token, entitlement token and
 * subscription codes are read through providers each time a request object is built, so each
 * request reflects the state at the moment it is created. Catalog reads also carry an
 * Authorization from buildUserContext, while login, token and code-check operations carry only app
 * and device data besides their own arguments. Nullable caller arguments are wrapped with
 * toOptional before being handed to the generated constructors.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.graphql.AppInfo
import app.catalog.graphql.AppSettingFilter
import app.catalog.graphql.Authorization
import app.catalog.graphql.CollectionComparator
import app.catalog.graphql.CollectionFilter
import app.catalog.graphql.ConsumeOptions
import app.catalog.graphql.ContentComparator
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.ContentSearchResultComparator
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.GooglePlayReceipt
import app.catalog.graphql.IssuePageComparator
import app.catalog.graphql.MenuFilter
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.PublicationComparator
import app.catalog.graphql.PublicationFilter
import app.catalog.graphql.PublicationProductFilter
import app.catalog.graphql.RedirectFilter
import app.catalog.graphql.SubscriptionComparator
import app.catalog.graphql.SubscriptionFilter
import app.catalog.graphql.TaxonomyComparator
import app.catalog.graphql.TaxonomyFilter

import app.catalog.model2.CatalogService
import app.catalog.model2.toOptional

import app.di2.AccountService

import javax.inject.Provider

import device.DeviceIdManager
import device.LocaleProvider

import com.raltalor.purple.android.catalog.AppMetadataQuery
import com.raltalor.purple.android.catalog.AppSettingsQuery
import com.raltalor.purple.android.catalog.AppStatusQuery
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.raltalor.purple.android.catalog.ContentsQuery
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery
import com.raltalor.purple.android.catalog.LoginMutation
import com.raltalor.purple.android.catalog.LoginWithExternalTokenMutation
import com.raltalor.purple.android.catalog.LogoutMutation
import com.raltalor.purple.android.catalog.LookupPathSegmentsQuery
import com.raltalor.purple.android.catalog.MenusQuery
import com.raltalor.purple.android.catalog.ProductsQuery
import com.raltalor.purple.android.catalog.PublicationProductsQuery
import com.raltalor.purple.android.catalog.PublicationsQuery
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.raltalor.purple.android.catalog.RefreshAccessTokenMutation
import com.raltalor.purple.android.catalog.SearchQuery
import com.raltalor.purple.android.catalog.SubscriptionsQuery
import com.raltalor.purple.android.catalog.TaxonomiesQuery
import com.raltalor.purple.android.catalog.VerifyTokenMutation
import com.raltalor.purple.android.account.AssignmentMode
import com.raltalor.purple.android.catalog.type.Platform
import com.raltalor.purple.android.catalog.type.SearchField
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager

/**
 * Constructor values stay fixed for the instance's lifetime. No Provider.get() runs during
 * construction: the four Provider parameters are resolved only inside getters and
 * buildUserContext, so their services are first requested when a request object is built.
 */
internal class DefaultQueryProvider(
    private val appId: String,
    private val appVersion: String,
    private val apiKey: String,
    private val preview: Boolean,
    private val deviceIdManager: DeviceIdManager,
    private val deviceModel: String,
    private val deviceOs: String,
    private val smallestScreenWidthDp: Int,
    private val entitlementManagerProvider: Provider<EntitlementManager>,
    private val subscriptionCodesManagerProvider: Provider<SubscriptionCodeManager>,
    private val accountServiceProvider: Provider<AccountService>,
    private val localeProviderProvider: Provider<LocaleProvider>
) : CatalogService {

    /**
     * Resolved on the first read of deviceInfo and cached for this instance, so deviceIdManager is
     * asked at most once. Anything it would report later is not seen by requests built afterwards.
     */
    private val deviceId: String by lazy {
        deviceIdManager.getDeviceId()
    }

    /**
     * Built once, which is sound because every input is an immutable constructor value. apiKey and
     * preview are wrapped with toOptional, while appId and appVersion go in as plain strings.
     */
    private val appInfo: AppInfo by lazy {
        AppInfo(
            appId = appId,
            appVersion = appVersion,
            apiKey = apiKey.toOptional(),
            preview = preview.toOptional()
        )
    }

    /**
     * The custom getter asks the account service on every read. The value is null when there is no
     * user data or the user data has no token. queryAssignments rejects that null, while
     * buildUserContext passes it on wrapped.
     */
    private val accountToken
        get() = accountServiceProvider.get().getUserData()?.token

    /**
     * Read from the entitlement manager on every access, so a token set after this object was
     * created is picked up by the next request built.
     */
    private val entitlementId
        get() = entitlementManagerProvider.get().accessToken

    /**
     * Re-read on every access and sent in its toString form, so a locale change applies to the
     * next request built.
     */
    private val locale
        get() = localeProviderProvider.get().getLocale().toString()

    /**
     * A new DeviceInfo is created on every read. It combines the cached device id, the current
     * locale, and the fixed model, OS and screen width, and the platform is always ANDROID.
     */
    private val deviceInfo: DeviceInfo
        get() = DeviceInfo(
            deviceId = deviceId,
            deviceModel = deviceModel,
            deviceOs = deviceOs,
            locale = locale,
            platform = Platform.ANDROID,
            smallestScreenWidthDp = smallestScreenWidthDp.toOptional()
        )

    /**
     * Called once per catalog request, so the entitlement token, subscription codes and account
     * token match the session at build time. Only the code strings of the stored subscription
     * codes are sent: two stored codes yield a two-element list of their code values, and no
     * stored codes yields an empty list rather than null.
     */
    private fun buildUserContext(): Authorization {
        return Authorization(
            accessToken = entitlementId.toOptional(),
            subscriptionCodes = subscriptionCodesManagerProvider.get().getSubscriptionCodes().map {
                // Each stored subscription code object is reduced to its code value, the only part
                // the Authorization input receives.
                it.code
            }.toOptional(),
            accountAccessToken = accountToken.toOptional()
        )
    }

    /**
     * Builds a lookup for one productId, with every include flag and the property filter optional.
     * The arguments are passed positionally in the constructor's order, so reordering these
     * Boolean? values would silently swap flags of the same type without a compile error.
     */
    override fun queryProduct(
        productId: String,
        includeSubscriptionCount: Boolean?,
        includeProductCount: Boolean?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        includeContentCount: Boolean?,
        propertyFilter: PropertyFilter?
    ): ProductsQuery {
        return ProductsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            productId,
            includeSubscriptionCount.toOptional(),
            includeProductCount.toOptional(),
            includeBundledContent.toOptional(),
            includeResources.toOptional(),
            includeBlocks.toOptional(),
            includeHtml.toOptional(),
            includeSeoMetadata.toOptional(),
            includeContentCount.toOptional(),
            propertyFilter.toOptional()
        )
    }

    /**
     * Token refresh attaches no Authorization: only app info, device info and the given refresh
     * token are sent.
     */
    override fun refreshAccessToken(refreshToken: String): RefreshAccessTokenMutation {
        return RefreshAccessTokenMutation(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            refreshToken = refreshToken
        )
    }

    /**
     * The password is optional, so this builds a LoginMutation carrying only a username when
     * password is null.
     */
    override fun login(username: String, password: String?): LoginMutation {
        return LoginMutation(
            appInfo,
            deviceInfo,
            username,
            password.toOptional()
        )
    }

    /**
     * Builds a LogoutMutation from the given access token and an optional refresh token. No
     * Authorization from the current session is attached.
     */
    override fun authenticate(accessToken: String, refreshToken: String?): LogoutMutation {
        return LogoutMutation(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            accessToken = accessToken,
            refreshToken = refreshToken.toOptional()
        )
    }

    /**
     * The externally issued token is sent as given with app and device info. Nothing from the
     * current session goes into this mutation.
     */
    override fun loginWithExternalToken(externalToken: String): LoginWithExternalTokenMutation {
        return LoginWithExternalTokenMutation(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            externalToken = externalToken
        )
    }

    /**
     * App status needs only app and device identity, so it can be built before any account login
     * or entitlement token exists.
     */
    override fun queryConfiguration(): AppStatusQuery {
        return AppStatusQuery(
            appInfo,
            deviceInfo
        )
    }

    /**
     * The token to verify comes from the caller rather than from entitlementId, so the caller
     * chooses which token is checked.
     */
    override fun queryEntitlements(accessToken: String): VerifyTokenMutation {
        return VerifyTokenMutation(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            accessToken = accessToken
        )
    }

    /**
     * Requires a signed-in account. checkNotNull throws IllegalStateException when the account
     * service has no user data or no token, before any mutation object is created. The assignment
     * mode is passed through unchanged.
     */
    override fun queryAssignments(assignmentMode: AssignmentMode): AssignLocalPurchasesMutation {
        return AssignLocalPurchasesMutation(
            appInfo,
            deviceInfo,
            checkNotNull(accountToken),
            assignmentMode
        )
    }

    /**
     * Every argument is nullable and wrapped, so a call with all nulls still yields a valid
     * AppSettingsQuery carrying the current user context.
     */
    override fun querySettings(
        filter: AppSettingFilter?,
        first: Int?,
        after: String?,
        includeSettingCount: Boolean?
    ): AppSettingsQuery {
        return AppSettingsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeSettingCount.toOptional()
        )
    }

    /**
     * Unlike most reads here, the content filter is required and passed unwrapped; only after is
     * optional.
     */
    override fun queryPages(
        filter: ContentFilter,
        after: String?
    ): LocalIssueDetailsQuery {
        return LocalIssueDetailsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter,
            after.toOptional()
        )
    }

    /**
     * Takes the same inputs as queryPages but builds ContentSyncQuery, and its filter is mandatory
     * as well.
     */
    override fun queryIssues(filter: ContentFilter, after: String?): ContentSyncQuery {
        return ContentSyncQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter,
            after.toOptional()
        )
    }

    /**
     * Catalog metadata takes only the shared app, device and user context, with no caller
     * arguments.
     */
    override fun queryCatalogInfo(): AppMetadataQuery {
        return AppMetadataQuery(
            appInfo,
            deviceInfo,
            buildUserContext()
        )
    }

    /**
     * Menu reads wrap every argument, so the filter, paging values and both include flags may each
     * be left null.
     */
    override fun queryMenus(
        filter: MenuFilter?,
        first: Int?,
        after: String?,
        includeMenuCount: Boolean?,
        includeItems: Boolean?
    ): MenusQuery {
        return MenusQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeMenuCount.toOptional(),
            includeItems.toOptional()
        )
    }

    /**
     * Path segments are passed through as given and in order; this method does not check for an
     * empty list.
     */
    override fun queryPageByPath(pathSegments: List<String>): LookupPathSegmentsQuery {
        return LookupPathSegmentsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            pathSegments
        )
    }

    /**
     * Each of the three list arguments has its null elements removed, while a null list stays null
     * before wrapping. For example, [a, null, b] becomes [a, b], [null] becomes an empty list, and
     * null stays null.
     */
    override fun search(
        phrase: String,
        fields: List<SearchField?>?,
        findAll: Boolean?,
        fuzzy: Boolean?,
        sortPages: List<IssuePageComparator?>?,
        sortResults: List<ContentSearchResultComparator?>?,
        contentFilter: ContentFilter?,
        first: Int?,
        after: String?,
        includeSearchCount: Boolean?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        includeContentCount: Boolean?,
        propertyFilter: PropertyFilter?
    ): SearchQuery {
        return SearchQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            phrase,
            fields?.filterNotNull().toOptional(),
            findAll.toOptional(),
            fuzzy.toOptional(),
            sortResults?.filterNotNull().toOptional(),
            sortPages?.filterNotNull().toOptional(),
            contentFilter.toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeSearchCount.toOptional(),
            includeBundledContent.toOptional(),
            includeResources.toOptional(),
            includeBlocks.toOptional(),
            includeHtml.toOptional(),
            includeSeoMetadata.toOptional(),
            includeContentCount.toOptional(),
            propertyFilter.toOptional()
        )
    }

    /**
     * Checks the codes passed in, not the ones held by SubscriptionCodeManager, and attaches no
     * Authorization.
     */
    override fun querySubscriptionsByCodes(subscriptionCodes: List<String>): CheckSubscriptionCodesMutation {
        return CheckSubscriptionCodesMutation(
            appInfo,
            deviceInfo,
            subscriptionCodes
        )
    }

    /**
     * Taxonomy-level and content-level arguments each have their own sort list, and both lists
     * drop null entries before wrapping. All other arguments are wrapped as given and passed
     * positionally in the constructor's order.
     */
    override fun queryTaxonomies(
        filter: TaxonomyFilter?,
        sort: List<TaxonomyComparator?>?,
        first: Int?,
        after: String?,
        includeTaxonomyCount: Boolean?,
        includeTaxonomySeoMetadata: Boolean?,
        includeContents: Boolean?,
        contentFilter: ContentFilter?,
        contentSort: List<ContentComparator?>?,
        contentFirst: Int?,
        contentAfter: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        includeContentCount: Boolean?,
        propertyFilter: PropertyFilter?
    ): TaxonomiesQuery {
        return TaxonomiesQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            sort?.filterNotNull().toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeTaxonomyCount.toOptional(),
            includeTaxonomySeoMetadata.toOptional(),
            includeContents.toOptional(),
            contentFilter.toOptional(),
            contentSort?.filterNotNull().toOptional(),
            contentFirst.toOptional(),
            contentAfter.toOptional(),
            includeBundledContent.toOptional(),
            includeResources.toOptional(),
            includeBlocks.toOptional(),
            includeHtml.toOptional(),
            includeSeoMetadata.toOptional(),
            includeContentCount.toOptional(),
            propertyFilter.toOptional()
        )
    }

    /**
     * Null comparators are removed from sort. A sort list holding only nulls therefore reaches
     * toOptional as an empty list rather than as null.
     */
    override fun queryContents(
        filter: ContentFilter?,
        sort: List<ContentComparator?>?,
        first: Int?,
        after: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        includeContentCount: Boolean?,
        propertyFilter: PropertyFilter?
    ): ContentsQuery {
        return ContentsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            sort?.filterNotNull().toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeBundledContent.toOptional(),
            includeResources.toOptional(),
            includeBlocks.toOptional(),
            includeHtml.toOptional(),
            includeSeoMetadata.toOptional(),
            includeContentCount.toOptional(),
            propertyFilter.toOptional()
        )
    }

    /**
     * Redirect reads wrap every argument, so the filter, paging values and count flag may each be
     * null.
     */
    override fun queryRedirects(
        filter: RedirectFilter?,
        first: Int?,
        after: String?,
        includeRedirectCount: Boolean?
    ): RedirectsQuery {
        return RedirectsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeRedirectCount.toOptional()
        )
    }

    /**
     * The receipts are required and passed unwrapped, together with the current user context;
     * consumeOptions is optional.
     */
    override fun consumeReceipts(
        receipts: List<GooglePlayReceipt>,
        consumeOptions: ConsumeOptions?
    ): GooglePlayReceiptMutation {
        return GooglePlayReceiptMutation(
            appInfo,
            deviceInfo,
            buildUserContext(),
            receipts,
            consumeOptions.toOptional()
        )
    }

    /**
     * Named arguments bind each value to its constructor parameter. The two Int? parameters and
     * the two count flags therefore cannot be swapped by reordering.
     */
    override fun queryProducts(
        filter: PublicationProductFilter?,
        maxUnlockableContents: Int?,
        unlockableContentsFilter: ContentFilter?,
        first: Int?,
        after: String?,
        includeProductCount: Boolean?,
        includeContentCount: Boolean?
    ): PublicationProductsQuery {
        return PublicationProductsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = buildUserContext(),
            filter = filter.toOptional(),
            maxUnlockableContents = maxUnlockableContents.toOptional(),
            unlockableContentsFilter = unlockableContentsFilter.toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeProductCount = includeProductCount.toOptional(),
            includeContentCount = includeContentCount.toOptional()
        )
    }

    /**
     * The method's includeSeoMetadata is sent as includeContentSeoMetadata, and the named
     * arguments keep that mapping explicit. Both sort lists drop null entries before wrapping.
     */
    override fun queryPublications(
        filter: PublicationFilter?,
        sort: List<PublicationComparator?>?,
        first: Int?,
        after: String?,
        includePublicationCount: Boolean?,
        includeContents: Boolean?,
        contentFilter: ContentFilter?,
        contentSort: List<ContentComparator?>?,
        contentFirst: Int?,
        contentAfter: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        includeContentCount: Boolean?,
        propertyFilter: PropertyFilter?
    ): PublicationsQuery {
        return PublicationsQuery(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            authorization = buildUserContext(),
            filter = filter.toOptional(),
            includePublicationCount = includePublicationCount.toOptional(),
            sort = sort?.filterNotNull().toOptional(),
            first = first.toOptional(),
            after = after.toOptional(),
            includeContents = includeContents.toOptional(),
            contentFilter = contentFilter.toOptional(),
            contentSort = contentSort?.filterNotNull().toOptional(),
            contentFirst = contentFirst.toOptional(),
            contentAfter = contentAfter.toOptional(),
            includeBundledContent = includeBundledContent.toOptional(),
            includeResources = includeResources.toOptional(),
            includeBlocks = includeBlocks.toOptional(),
            includeHtml = includeHtml.toOptional(),
            includeContentSeoMetadata = includeSeoMetadata.toOptional(),
            includeContentCount = includeContentCount.toOptional(),
            propertyFilter = propertyFilter.toOptional()
        )
    }

    /**
     * Collection-level and element-level paging values are passed separately. Only the single sort
     * list is stripped of null entries.
     */
    override fun queryCollections(
        filter: CollectionFilter?,
        sort: List<CollectionComparator?>?,
        first: Int?,
        after: String?,
        includeCollectionCount: Boolean?,
        includeElements: Boolean?,
        elementsFirst: Int?,
        elementsAfter: String?,
        includeBundledContent: Boolean?,
        includeResources: Boolean?,
        includeBlocks: Boolean?,
        includeHtml: Boolean?,
        includeSeoMetadata: Boolean?,
        includeContentCount: Boolean?,
        propertyFilter: PropertyFilter?
    ): CollectionsQuery {
        return CollectionsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            sort?.filterNotNull().toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeCollectionCount.toOptional(),
            includeElements.toOptional(),
            elementsFirst.toOptional(),
            elementsAfter.toOptional(),
            includeBundledContent.toOptional(),
            includeResources.toOptional(),
            includeBlocks.toOptional(),
            includeHtml.toOptional(),
            includeSeoMetadata.toOptional(),
            includeContentCount.toOptional(),
            propertyFilter.toOptional()
        )
    }

    /**
     * Null sort entries are removed. All other arguments are wrapped and sent with the current
     * user context.
     */
    override fun querySubscriptions(
        filter: SubscriptionFilter?,
        sort: List<SubscriptionComparator?>?,
        first: Int?,
        after: String?,
        includeSubscriptionCount: Boolean?
    ): SubscriptionsQuery {
        return SubscriptionsQuery(
            appInfo,
            deviceInfo,
            buildUserContext(),
            filter.toOptional(),
            sort?.filterNotNull().toOptional(),
            first.toOptional(),
            after.toOptional(),
            includeSubscriptionCount.toOptional()
        )
    }
}
