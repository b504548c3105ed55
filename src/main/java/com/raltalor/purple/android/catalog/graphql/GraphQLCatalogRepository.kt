/*
 * Connects the GraphQL catalog API to the local Room catalog database. Every query goes through
 * queryRetryWithEntitlement. It builds the query, runs it on Dispatchers.IO and, when the server
 * reports an invalid entitlement token, retries once after a token refresh. Mutations go through
 * executeMutation, which never retries. Paged reads turn a connection's page info, total count and
 * edges into a Page with toPage. syncContents reads the local-detail query page by page until
 * hasNextPage is false, then writes issues, preview issues, posts and bundles in transactions,
 * using the entity converters at the end of the file. The remaining members read, update, delete
 * and observe those stored rows, partly as aliases of one another.
 */
package com.raltalor.purple.android.catalog.graphql

import androidx.room.withTransaction
import app.catalog.adapter3.IssueResourceFields
import app.catalog.adapter3.LocalIssueDetailsConnectionFields
import app.catalog.adapter3.PublicationMetadataFields
import app.catalog.db.CatalogBundleEntity
import app.catalog.db.CatalogBundlePostEntity
import app.catalog.db.CatalogIssueContentEntity
import app.catalog.db.CatalogIssueEntity
import app.catalog.db.CatalogPost
import app.catalog.db.CatalogPostContentEntity
import app.catalog.db.CatalogPostEntity
import app.catalog.db.CatalogPreviewIssueEntity
import app.catalog.db.CatalogPublicationEntity
import app.catalog.db.DatabaseCatalogBundle
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.IssueContent
import app.catalog.db.PostContent
import app.catalog.db.PreviewIssue
import app.catalog.db.Publication
import app.catalog.graphql.ConsumeOptions
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.GooglePlayReceipt
import app.catalog.graphql.StringFilter
import app.catalog.graphql.DateFilter
import app.catalog.model2.SearchResult
import app.catalog.model2.AppSubscription
import app.catalog.model2.CatalogItem
import app.catalog.model2.CatalogProducts
import app.catalog.model2.PublicationProductFetchOptions
import app.catalog.model2.SubscriptionFetchOptions
import app.catalog.model2.PublicationProductFilter as PublicationProductFilterParam
import app.catalog.model2.SubscriptionComparator as SubscriptionComparatorParam
import app.catalog.model2.SubscriptionFilter as SubscriptionFilterParam
import app.catalog.model2.ContentSearchResultComparator as ContentSearchResultComparatorParam
import app.catalog.model2.IssuePageComparator as IssuePageComparatorParam
import com.raltalor.purple.android.catalog.type.SearchField
import app.catalog.model.Item
import app.catalog.model2.AppCatalogMetadata
import app.catalog.model2.AppSettingFetchOptions
import app.catalog.model2.CatalogAppSetting
import app.catalog.model2.CatalogMenu
import app.catalog.model2.MenuFetchOptions
import app.catalog.model2.Page
import app.catalog.model2.PathSegmentLookupResult
import app.catalog.model2.Redirect
import app.catalog.model2.RedirectFetchOptions
import app.catalog.graphql.RedirectFilter
import app.catalog.model2.AppSettingFilter as AppSettingFilterParam
import app.catalog.model2.ContentComparator as ContentComparatorParam
import app.catalog.model2.ContentFetchOptions
import app.catalog.model2.ContentFilter as ContentFilterParam
import app.catalog.model2.Identifiable
import app.catalog.graphql.CollectionComparator
import app.catalog.model2.CatalogCollection
import app.catalog.model2.CollectionFetchOptions
import app.catalog.model2.CollectionFilter as CollectionFilterParam
import app.catalog.model2.CatalogTaxonomy
import app.catalog.model2.TaxonomyComparator as TaxonomyComparatorParam
import app.catalog.model2.TaxonomyFetchOptions
import app.catalog.model2.TaxonomyFilter as TaxonomyFilterParam
import app.catalog.model2.PublicationComparator as PublicationComparatorParam
import app.catalog.model2.PublicationFetchOptions
import app.catalog.model2.PublicationFilter as PublicationFilterParam
import app.catalog.model2.PublicationsItem
import app.catalog.model2.MenuFilter as MenuFilterParam
import app.catalog.model2.CatalogIssueState
import app.catalog.model2.CatalogService
import app.catalog.model2.EntitlementResult
import app.catalog.model2.ResultWithNonFatalErrors
import app.catalog.model2.toDate
import app.catalog.model2.toOptional
import app.catalog.adapter3.EntitlementFields
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.apolloStore
import com.apollographql.apollo3.exception.ApolloException
import com.raltalor.purple.android.account.AssignmentMode
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.type.PurchaseOption
import com.raltalor.purple.android.catalog.type.ResourceType
import com.raltalor.purple.android.catalog.type.TocStyle
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigResponse
import com.raltalor.purple.android.config.AuthConfig
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mu.KLogging
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.raltalor.purple.android.catalog.db.catalog.PublicationType as DatabasePublicationType
import com.raltalor.purple.android.catalog.type.PublicationType as CatalogPublicationType

/**
 * The catalog: the GraphQL catalog API (through [apolloClient], and [uncachedApolloClient] for the queries whose
 * answer must not come from the normalized cache) and the local catalog database that keeps the contents the app
 * holds (issues, preview issues, posts and bundles with their files).
 */
class GraphQLCatalogRepository(
    private val apolloClient: ApolloClient,
    private val uncachedApolloClient: ApolloClient,
    private val queryProvider: CatalogService,
    private val catalogDatabase: CatalogDatabase,
    private val entitlementManager: Lazy<EntitlementManager>,
    private val issueContentManager: Lazy<IssueContentManager>,
    private val appCoroutineScope: CoroutineScope
) {

    /**
     * Through KLogging this gives the repository its `logger`, which the retry path and
     * removeCatalogIssueRelations use.
     */
    companion object : KLogging() {
        /**
         * queryRetryWithEntitlement compares this code with the code of each non-fatal GraphQL
         * error. Only an exact match triggers the token refresh and retry.
         */
        private const val INVALID_ENTITLEMENT_TOKEN = "INVALID_ENTITLEMENT_TOKEN"
    }

    /**
     * This is a getter, not a stored field, so every access asks the database for the DAO again.
     * saveIssueContent writes issue content rows through it.
     */
    internal val dao
        get() = catalogDatabase.getContentBundleDao()

    // ---- GraphQL execution

    private suspend fun <D : Query.Data> executeQuery(query: Query<D>, fetchPolicy: FetchPolicy): ResultWithNonFatalErrors<D> {
        // The network call and the conversion of its response run on Dispatchers.IO, so the
        // caller's dispatcher is not held while the request is pending.
        val result = withContext(Dispatchers.IO) {
            // Inside executeQuery the query always runs on uncachedApolloClient, and fetchPolicy
            // is passed through unchanged. The cast to Query<Query.Data> lets one closure type
            // serve every query; the Ok value is cast back to D below.
            QueryExecuteAwaitClosure2(uncachedApolloClient, query as Query<Query.Data>, fetchPolicy).invoke(this)
        }
        // Ok carries the response data together with its non-fatal errors. Err is rethrown, so
        // transport or parsing failures reach callers as exceptions, not as a result value.
        return when (result) {
            is Ok -> result.value as ResultWithNonFatalErrors<D>
            is Err -> throw result.error
        }
    }

    /**
     * Runs the query built by [buildQuery]; when the server rejects the entitlement token, the token is refreshed and
     * the query is built and run once more.
     */
    private suspend fun <D : Query.Data> queryRetryWithEntitlement(
        fetchPolicy: FetchPolicy = FetchPolicy.NetworkOnly,
        buildQuery: () -> Query<D>
    ): D {
        // The query is built here and, on retry, built again at the retry call, so buildQuery must
        // be able to produce a fresh query on each call. All arguments the caller captured are
        // reused as they are.
        val query = buildQuery()
        // An exception from executeQuery leaves this method at once. Only GraphQL errors carried
        // in result.errors reach the check below.
        val result = executeQuery(query, fetchPolicy)
        // This is the usual path, taken when no error has the token code, including when there are
        // no errors. Only the data goes back to the caller; other non-fatal errors go no further
        // than this check.
        if (result.errors.none { it.code == INVALID_ENTITLEMENT_TOKEN }) {
            return result.data
        }
        // The query object is logged with the warning so the log shows which request had its token
        // rejected.
        logger.warn(QueryRetryWithEntitlementClosure2x2(query as Query<Query.Data>))
        // entitlementManager is a Lazy, so it is first resolved here. Queries that never hit a
        // token error do not touch it.
        val manager = entitlementManager.value
        // With a null or blank refresh token nothing can be refreshed. verifyLogin is tried, any
        // exception it throws is swallowed by runCatching, and the data of the rejected attempt is
        // returned without a retry.
        if (manager.refreshToken.isNullOrBlank()) {
            logger.warn(QueryRetryWithEntitlementClosure2x8(query))
            runCatching { manager.verifyLogin() }
            return result.data
        }
        // This debug line marks the start of the refresh, before refreshAccessToken is called.
        logger.debug(QueryRetryWithEntitlementClosure2x3(query))
        // Exceptions from refreshAccessToken are caught. On success the query is rebuilt and run
        // exactly once more with the same fetch policy. Its data is returned even if it reports
        // the same token error again, so the retry cannot loop.
        return if (runCatching { manager.refreshAccessToken() }.isSuccess) {
            logger.debug(QueryRetryWithEntitlementClosure2x5(query))
            executeQuery(buildQuery(), fetchPolicy).data
        } else {
            // When the refresh fails, the caller gets the data of the first, rejected attempt
            // rather than an exception.
            logger.warn(QueryRetryWithEntitlementClosure2x7(query))
            result.data
        }
    }

    /**
     * This shares executeQuery's IO dispatching and its Err-to-exception rule. It returns only the
     * data: there is no entitlement retry and no list of non-fatal errors.
     */
    private suspend fun <D : Mutation.Data> executeMutation(mutation: Mutation<D>): D {
        val result = withContext(Dispatchers.IO) {
            MutationExecuteAwaitClosure2(uncachedApolloClient, mutation).invoke(this)
        }
        // Unlike in executeQuery, the Ok value already has type D, so no cast is needed.
        return when (result) {
            is Ok -> result.value
            is Err -> throw result.error
        }
    }

    /** Drops the cached answers of the catalog API. */
    suspend fun invalidate() {
        // Clearing the normalized store of apolloClient runs on Dispatchers.IO so the suspending
        // caller is not blocked by the store's work.
        withContext(Dispatchers.IO) {
            apolloClient.apolloStore.clearAll()
        }
    }

    // ---- app status and metadata

    suspend fun fetchAppConfigResponse(): AppConfigResponse {
        // The status carries optional fragments that are checked in a fixed order: available, then
        // update required, then unavailable. The first non-null one decides the result, and
        // Unknown is returned when none is set.
        val appStatus = queryRetryWithEntitlement { queryProvider.queryConfiguration() }.appStatus
        appStatus.onAppAvailable?.let { available ->
            val config = available.appAvailableFields.config
            // A null entitlement config means the app needs no login. The when below turns the
            // three cases into an AuthConfig.
            val entitlementConfig = config.entitlementConfig
            // An OAuth fragment gives AuthConfig.OAuth with its client id and URLs. A config that
            // is present but not OAuth gives the plain entitlement login.
            val authConfig = when {
                entitlementConfig == null -> AuthConfig.None
                entitlementConfig.onOAuthConfig != null -> entitlementConfig.onOAuthConfig.let {
                    AuthConfig.OAuth(it.clientId, it.tokenUrl, it.loginUrl, it.logoutUrl)
                }
                else -> AuthConfig.Entitlement
            }
            // This return leaves fetchAppConfigResponse from inside the let, so the update and
            // lock checks below run only when the app is not available.
            return AppConfigResponse.Available(
                AppConfig(
                    resourcesConfig = ResourcesConfig(config.dynamicResources.url, config.dynamicResources.lastModified),
                    entitlementConfig = authConfig,
                    sharingConfig = SharingConfig(config.sharingConfig.appUrlTemplate, config.sharingConfig.contentUrlTemplate)
                )
            )
        }
        // The required-update case keeps only the update URL the server sends.
        appStatus.onAppUpdateRequired?.let {
            return AppConfigResponse.UpdateRequired(it.appUpdateRequiredFields.updateUrl)
        }
        // The unavailable case keeps the server's reason for the lock.
        appStatus.onAppUnavailable?.let {
            return AppConfigResponse.Locked(it.appUnavailableFields.reason)
        }
        return AppConfigResponse.Unknown
    }

    /**
     * The catalog-info query is run with the same entitlement retry as every other query.
     */
    suspend fun fetchAppCatalogMetadata(): AppCatalogMetadata {
        val catalog = queryRetryWithEntitlement { queryProvider.queryCatalogInfo() }.catalog
        // Purchase options the database enum does not know are dropped, and duplicates collapse
        // into the set. For example, two identical known options plus one unknown option give a
        // set of one.
        return AppCatalogMetadata(catalog.activePurchases.mapNotNull { it.toDatabasePurchaseOption() }.toSet())
    }

    // ---- catalog queries of the web pages

    suspend fun getAppSettings(
        filter: AppSettingFilterParam?,
        first: Int?,
        after: String?,
        fetchOptions: AppSettingFetchOptions?
    ): Page<CatalogAppSetting> {
        // A null filter is sent as null rather than an empty input. A null fetchOptions sends null
        // for totalCount.
        val fields = queryRetryWithEntitlement {
            queryProvider.querySettings(filter?.toInput(), first, after, fetchOptions?.totalCount)
        }.catalog.appSettingsConnection.appSettingsFields
        // toPage joins the cursor page info, the optional total count and the mapped settings. The
        // settings keep the order the server returned them in.
        return fields.pageInfo.pageInfoFields.toPage(
            fields.totalCount,
            fields.edges.map { CatalogAppSetting(it.appSetting.key, it.appSetting.value) }
        )
    }

    /**
     * Menus are paged by first and after like the other connections. includeItems is passed to the
     * query as it is.
     */
    suspend fun loadMenus(
        filter: MenuFilterParam?,
        first: Int?,
        after: String?,
        fetchOptions: MenuFetchOptions?,
        includeItems: Boolean
    ): Page<CatalogMenu> {
        // The query is built inside the lambda so that a token retry rebuilds it with the same
        // filter and paging.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryMenus(filter?.toInput(), first, after, fetchOptions?.totalCount, includeItems)
        }.catalog.menusConnection.menuFields
        // Each menu edge is mapped with toCatalogMenu, and the server's order is kept.
        return fields.pageInfo.pageInfoFields.toPage(fields.totalCount, fields.edges.map { it.menu.toCatalogMenu() })
    }

    /**
     * All paths are resolved in one query. Each result is converted with
     * toPathSegmentLookupResult, in the order the server returns them.
     */
    suspend fun lookupPathSegments(paths: List<String>): List<PathSegmentLookupResult> =
        queryRetryWithEntitlement { queryProvider.queryPageByPath(paths) }.catalog.lookupPathSegments
            .map { it.pathSegmentFields.toPathSegmentLookupResult() }

    /**
     * RedirectFilter is already the GraphQL input type, so unlike the other filters it needs no
     * toInput conversion.
     */
    suspend fun getRedirects(
        redirectFilter: RedirectFilter?,
        first: Int?,
        after: String?,
        fetchOptions: RedirectFetchOptions?
    ): Page<Redirect> {
        // Only totalCount is taken from the fetch options.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryRedirects(redirectFilter, first, after, fetchOptions?.totalCount)
        }.catalog.redirectsConnection.redirectConnectionFields
        // Edges become Redirects through their redirectFields fragment, and the page info and
        // total count are wrapped by toPage.
        return fields.pageInfo.pageInfoFields.toPage(fields.totalCount, fields.edges.map { it.redirect.redirectFields.toRedirect() })
    }

    /**
     * contentFilter and each sort comparator are converted to GraphQL inputs, keeping the order of
     * the comparators.
     */
    suspend fun loadContents(
        contentFilter: ContentFilterParam?,
        sort: List<ContentComparatorParam>?,
        first: Int?,
        after: String?,
        fetchOptions: ContentFetchOptions?
    ): Page<Identifiable> {
        // Every flag of fetchOptions is sent as its own argument. A null fetchOptions sends null
        // for all of them, properties included.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryContents(
                contentFilter?.toInput(),
                sort?.map { it.toInput() },
                first,
                after,
                fetchOptions?.includeBundledContent,
                fetchOptions?.includeResources,
                fetchOptions?.includeBlocks,
                fetchOptions?.includeHtml,
                fetchOptions?.seoMetadata,
                fetchOptions?.totalCount,
                fetchOptions?.properties?.toInput()
            )
        }.catalog.contentsConnection.contentsConnectionFields
        // A new GraphQLCatalogRepositoryGetContentsClosure3x1 bound to this repository is created
        // for each edge and given that edge's content.
        return fields.pageInfo.pageInfoFields.toPage(
            fields.totalCount,
            fields.edges.map { GraphQLCatalogRepositoryGetContentsClosure3x1(this).invoke(it.content) }
        )
    }

    /**
     * There are two sets of parameters. The first set filters, sorts and pages the publications.
     * The content set is sent along with it and applies to contents requested together with each
     * publication.
     */
    suspend fun getPublications(
        publicationFilter: PublicationFilterParam?,
        sort: List<PublicationComparatorParam>?,
        first: Int?,
        after: String?,
        fetchOptions: PublicationFetchOptions?,
        includeContents: Boolean,
        contentFilter: ContentFilterParam?,
        contentSort: List<ContentComparatorParam>?,
        contentFirst: Int?,
        contentAfter: String?,
        contentFetchOptions: ContentFetchOptions?
    ): Page<PublicationsItem> {
        // includeContents is sent as given. The content parameters are forwarded even when it is
        // false.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryPublications(
                publicationFilter?.toInput(),
                sort?.map { it.toInput() },
                first,
                after,
                fetchOptions?.totalCount,
                includeContents,
                contentFilter?.toInput(),
                contentSort?.map { it.toInput() },
                contentFirst,
                contentAfter,
                contentFetchOptions?.includeBundledContent,
                contentFetchOptions?.includeResources,
                contentFetchOptions?.includeBlocks,
                contentFetchOptions?.includeHtml,
                contentFetchOptions?.seoMetadata,
                contentFetchOptions?.totalCount,
                contentFetchOptions?.properties?.toInput()
            )
        }.catalog.publicationsConnection.publicationFields
        // Each publication edge is mapped by a fresh
        // GraphQLCatalogRepositoryGetPublicationsClosure3x1, and the page keeps the server's
        // order.
        return fields.pageInfo.pageInfoFields.toPage(
            fields.totalCount,
            fields.edges.map { GraphQLCatalogRepositoryGetPublicationsClosure3x1(this).invoke(it.publication) }
        )
    }

    /**
     * This mirrors getPublications. The difference is that includeContents may be null here and
     * that fetchOptions.seoMetadata is also sent for the taxonomies themselves.
     */
    suspend fun getTaxonomies(
        taxonomyFilter: TaxonomyFilterParam?,
        sort: List<TaxonomyComparatorParam>?,
        first: Int?,
        after: String?,
        fetchOptions: TaxonomyFetchOptions?,
        includeContents: Boolean?,
        contentFilter: ContentFilterParam?,
        contentSort: List<ContentComparatorParam>?,
        contentFirst: Int?,
        contentAfter: String?,
        contentFetchOptions: ContentFetchOptions?
    ): Page<CatalogTaxonomy> {
        // The taxonomy options come first, then the same content filter, sort, paging and fetch
        // flags as in getPublications.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryTaxonomies(
                taxonomyFilter?.toInput(),
                sort?.map { it.toInput() },
                first,
                after,
                fetchOptions?.totalCount,
                fetchOptions?.seoMetadata,
                includeContents,
                contentFilter?.toInput(),
                contentSort?.map { it.toInput() },
                contentFirst,
                contentAfter,
                contentFetchOptions?.includeBundledContent,
                contentFetchOptions?.includeResources,
                contentFetchOptions?.includeBlocks,
                contentFetchOptions?.includeHtml,
                contentFetchOptions?.seoMetadata,
                contentFetchOptions?.totalCount,
                contentFetchOptions?.properties?.toInput()
            )
        }.catalog.taxonomiesConnection.taxonomyFields
        // Each taxonomy edge is given to a GraphQLCatalogRepositoryGetTaxonomiesClosure3x1 bound
        // to this repository.
        return fields.pageInfo.pageInfoFields.toPage(
            fields.totalCount,
            fields.edges.map { GraphQLCatalogRepositoryGetTaxonomiesClosure3x1(this).invoke(it.taxonomy) }
        )
    }

    /**
     * The sort uses the GraphQL CollectionComparator type directly, so it is sent without
     * conversion. The elements parameters page and shape the elements inside each collection.
     */
    suspend fun getCollections(
        collectionFilter: CollectionFilterParam?,
        sort: List<CollectionComparator>?,
        first: Int?,
        after: String?,
        fetchOptions: CollectionFetchOptions?,
        includeElements: Boolean,
        elementsFirst: Int?,
        elementsAfter: String?,
        elementsFetchOptions: ContentFetchOptions?
    ): Page<CatalogCollection> {
        // elementsFetchOptions supplies the content flags. A null value sends null for each of
        // them.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryCollections(
                collectionFilter?.toInput(),
                sort,
                first,
                after,
                fetchOptions?.totalCount,
                includeElements,
                elementsFirst,
                elementsAfter,
                elementsFetchOptions?.includeBundledContent,
                elementsFetchOptions?.includeResources,
                elementsFetchOptions?.includeBlocks,
                elementsFetchOptions?.includeHtml,
                elementsFetchOptions?.seoMetadata,
                elementsFetchOptions?.totalCount,
                elementsFetchOptions?.properties?.toInput()
            )
        }.catalog.collectionsConnection.collectionsConnectionFields
        // The closure receives the whole edge, not only a node field as the other mappers do.
        return fields.pageInfo.pageInfoFields.toPage(
            fields.totalCount,
            fields.edges.map { GraphQLCatalogRepositoryGetCollectionsClosure3x1(this).invoke(it) }
        )
    }

    /**
     * A page of the contents that [phrase] finds in [searchFields]; the publication dates [from] and [until] (both
     * inclusive) narrow [contentFilter], [sortOrder] orders the page hits within an issue.
     */
    suspend fun search(
        phrase: String,
        searchFields: List<SearchField>?,
        from: String?,
        until: String?,
        sortFields: List<ContentSearchResultComparatorParam>?,
        sortOrder: List<IssuePageComparatorParam>?,
        after: String?,
        first: Int?,
        contentFilter: ContentFilterParam?,
        fetchOptions: ContentFetchOptions?
    ): Page<SearchResult> {
        // There are up to three filters: the caller's content filter, one built from from, and one
        // built from until. With none, null is sent; with one, it is sent alone; with two or
        // three, they are wrapped in one AND filter. For example, contentFilter plus until gives
        // ContentFilter(AND = [contentFilter, untilFilter]).
        val filters = listOfNotNull(
            contentFilter?.toInput(),
            from?.let { ContentFilter(publicationDate = DateFilter(true.toOptional(), DateOperation.LESS_THAN.toOptional(), it).toOptional()) },
            until?.let { ContentFilter(publicationDate = DateFilter(true.toOptional(), DateOperation.GREATER_THAN.toOptional(), it).toOptional()) }
        )
        // sortOrder is sent before sortFields, each converted to input. Of fetchOptions, only the
        // flags listed are forwarded.
        val fields = queryRetryWithEntitlement {
            queryProvider.search(
                phrase,
                searchFields,
                null,
                null,
                sortOrder?.map { it.toInput() },
                sortFields?.map { it.toInput() },
                filters.singleOrNull() ?: filters.takeIf { it.isNotEmpty() }?.let { ContentFilter(AND = it.toOptional()) },
                first,
                after,
                fetchOptions?.totalCount,
                fetchOptions?.includeBundledContent,
                fetchOptions?.includeResources,
                fetchOptions?.includeBlocks,
                fetchOptions?.includeHtml,
                fetchOptions?.seoMetadata,
                null,
                fetchOptions?.properties?.toInput()
            )
        }.catalog.contentSearchConnection.searchResultConnectionFields
        // Each search-result edge goes through a fresh GraphQLCatalogRepositorySearchClosure6x1,
        // and toPage keeps the server's total count and cursors.
        return fields.pageInfo.pageInfoFields.toPage(
            fields.totalCount,
            fields.edges.map { GraphQLCatalogRepositorySearchClosure6x1(this).invoke(it) }
        )
    }

    /** The contents, subscriptions and publication products that the store product [productId] unlocks. */
    suspend fun getProducts(productId: String, fetchOptions: ContentFetchOptions?): CatalogProducts {
        // One query returns three connections for the product id. The two nulls are passed
        // positionally, and only the content flags come from fetchOptions.
        val catalog = queryRetryWithEntitlement {
            queryProvider.queryProduct(
                productId,
                null,
                null,
                fetchOptions?.includeBundledContent,
                fetchOptions?.includeResources,
                fetchOptions?.includeBlocks,
                fetchOptions?.includeHtml,
                fetchOptions?.seoMetadata,
                fetchOptions?.totalCount,
                fetchOptions?.properties?.toInput()
            )
        }.catalog
        // Only the edges of each connection are used. Their page info is not kept, so the result
        // holds just the first page of each list.
        return CatalogProducts(
            contents = catalog.contents.contentsConnectionFields.edges.map {
                // Each content is converted with a closure bound to this repository, created anew
                // for every edge.
                it.content.contentFields.toCatalogContent(GraphQLCatalogRepositoryGetProductsContentsClosure3x1x1x1(this))
            },
            subscriptions = catalog.subscriptions.appSubscriptionsConnectionFields.edges.map { it.subscription.toAppSubscription() },
            publicationProducts = catalog.publicationProducts.publicationProductsConnectionFields.edges
                .map { it.publicationProduct.toCatalogItem() }
        )
    }

    /**
     * maxUnlockableContents and unlockableContentsFilter are passed with the product filter. The
     * filters are converted to inputs, and null stays null.
     */
    suspend fun getPublicationProducts(
        publicationProductFilter: PublicationProductFilterParam?,
        maxUnlockableContents: Int?,
        unlockableContentsFilter: ContentFilterParam?,
        first: Int?,
        after: String?,
        fetchOptions: PublicationProductFetchOptions?
    ): Page<CatalogItem> {
        // The request is rebuilt inside the lambda so that a token retry sends the same arguments.
        val fields = queryRetryWithEntitlement {
            queryProvider.queryProducts(
                publicationProductFilter?.toInput(),
                maxUnlockableContents,
                unlockableContentsFilter?.toInput(),
                first,
                after,
                fetchOptions?.totalCount,
                fetchOptions?.totalCount
            )
        }.catalog.publicationProductsConnection.publicationProductsConnectionFields
        // Publication products become CatalogItems, paged with the server's cursors.
        return fields.pageInfo.pageInfoFields.toPage(fields.totalCount, fields.edges.map { it.publicationProduct.toCatalogItem() })
    }

    /**
     * The subscription filter and each comparator are converted to GraphQL inputs before sending.
     */
    suspend fun getSubscriptions(
        subscriptionFilter: SubscriptionFilterParam?,
        sort: List<SubscriptionComparatorParam>?,
        first: Int?,
        after: String?,
        fetchOptions: SubscriptionFetchOptions?
    ): Page<AppSubscription> {
        // Only totalCount is read from fetchOptions.
        val fields = queryRetryWithEntitlement {
            queryProvider.querySubscriptions(subscriptionFilter?.toInput(), sort?.map { it.toInput() }, first, after, fetchOptions?.totalCount)
        }.catalog.subscriptionsConnection.appSubscriptionsConnectionFields
        // Each subscription edge becomes an AppSubscription in server order.
        return fields.pageInfo.pageInfoFields.toPage(fields.totalCount, fields.edges.map { it.subscription.toAppSubscription() })
    }

    // ---- entitlement, account and purchases

    suspend fun loginWithCredentials(username: String, password: String): EntitlementResult =
        executeMutation(queryProvider.login(username, password)).login.entitlementFields.toEntitlementResult()

    /**
     * Like the credential login, this is a mutation without entitlement retry. toEntitlementResult
     * throws EntitlementError when the server answers with an error fragment instead of user data.
     */
    suspend fun loginWithExternalToken(externalToken: String): EntitlementResult =
        executeMutation(queryProvider.loginWithExternalToken(externalToken)).loginWithExternalToken.entitlementFields
            .toEntitlementResult()

    /**
     * The refresh token is sent as is. The new tokens come back through the same conversion, which
     * throws EntitlementError on an error fragment.
     */
    suspend fun refreshEntitlement(refreshToken: String): EntitlementResult =
        executeMutation(queryProvider.refreshAccessToken(refreshToken)).refreshAccessToken.entitlementFields
            .toEntitlementResult()

    /**
     * The entitlement fields are read from the answer's verify field and converted the same way as
     * in login.
     */
    suspend fun verifyEntitlement(accessToken: String): EntitlementResult =
        executeMutation(queryProvider.queryEntitlements(accessToken)).verify.entitlementFields.toEntitlementResult()

    /**
     * The refresh token may be null. The returned Boolean is the server's logout field, and a
     * failed request throws instead of returning false.
     */
    suspend fun logout(accessToken: String, refreshToken: String?): Boolean =
        executeMutation(queryProvider.authenticate(accessToken, refreshToken)).logout

    /**
     * The generated mutation type is returned as is; nothing is mapped into model classes here.
     */
    suspend fun assignLocalPurchases(assignmentMode: AssignmentMode): AssignLocalPurchasesMutation.AssignLocalPurchases =
        executeMutation(queryProvider.queryAssignments(assignmentMode)).assignLocalPurchases

    /**
     * The set ensures each code is sent once. It is sent as a list in the set's iteration order.
     */
    suspend fun checkSubscriptionCodes(subscriptionCodes: Set<String>): CheckSubscriptionCodesMutation.SubscriptionCodes =
        executeMutation(queryProvider.querySubscriptionsByCodes(subscriptionCodes.toList())).subscriptionCodes

    /**
     * The receipts and the optional consume options are forwarded unchanged, and the generated
     * googlePlayReceipts answer is returned.
     */
    suspend fun validateReceipts(
        receipts: List<GooglePlayReceipt>,
        consumeOptions: ConsumeOptions?
    ): GooglePlayReceiptMutation.GooglePlayReceipts =
        executeMutation(queryProvider.consumeReceipts(receipts, consumeOptions)).googlePlayReceipts

    // ---- synchronization of the local contents

    /**
     * One page of the remote state of the contents with the given [ids], starting after [cursor].
     */
    suspend fun fetchContents(ids: Set<String>, cursor: String?): ContentSyncQuery.ContentsConnection {
        // The filter matches exactly the given ids. An empty set sends an empty values list.
        val filter = ContentFilter(id = StringFilter(values = ids.toList().toOptional()).toOptional())
        // A single page is returned. To read further pages, cursor must be set to the end cursor
        // of the page before.
        return queryRetryWithEntitlement { queryProvider.queryIssues(filter, cursor) }.catalog.contentsConnection
    }

    /**
     * One page of the details of the contents with the given [ids]: issues (with their preview issues), posts and
     * bundles, as the catalog database keeps them; [GraphQLCatalogRepositoryGetLocalIssueDetailsPageClosure3x1] maps it.
     */
    private suspend fun getLocalIssueDetailsPage(ids: List<String>, cursor: String?): LocalIssueDetailsConnectionFields {
        // The ids list is sent in the given order, and duplicates are sent as they are.
        val filter = ContentFilter(id = StringFilter(values = ids.toOptional()).toOptional())
        // Only the local-detail fragment of the connection is kept, because syncContents needs
        // just its page info and contents.
        return queryRetryWithEntitlement { queryProvider.queryPages(filter, cursor) }.catalog.contentsConnection
            .localIssueDetailsConnectionFields
    }

    /**
     * Fetches the contents with the given [ids] from the catalog API and stores them in the catalog database.
     */
    fun syncContents(ids: List<String>): Deferred<List<Item>> = appCoroutineScope.async(Dispatchers.IO) {
        // This collects the items of every page in page order. Nothing is written until the last
        // page has been read.
        val items = mutableListOf<Item>()
        // A null cursor asks for the first page.
        var cursor: String? = null
        // A do-while sends at least one request, even when ids is empty.
        do {
            val page = getLocalIssueDetailsPage(ids, cursor)
            // The closure built from the page yields that page's items, which may be issues, posts
            // or bundles.
            items += GraphQLCatalogRepositoryGetLocalIssueDetailsPageClosure3x1(page).invoke()
            val pageInfo = page.pageInfo.pageInfoFields
            // The end cursor of this page becomes the after-cursor of the next request. The loop
            // ends when hasNextPage is false.
            cursor = pageInfo.endCursor
        } while (pageInfo.hasNextPage)
        // Saving starts only after all pages are read. An exception while paging therefore leaves
        // the database untouched, and it surfaces from the Deferred at await.
        val issues = items.filterIsInstance<DatabaseCatalogIssue>()
        // Issues are stored before their preview issues, since each preview row carries the id of
        // its issue.
        saveIssues(issues)
        // Only issues whose cachedIssue is set contribute a preview issue.
        savePreviewIssues(issues.mapNotNull { it.cachedIssue })
        // Each post is saved in its own transaction, so a failure on a later post keeps the posts
        // already saved.
        items.filterIsInstance<CatalogPost>().forEach { savePost(it) }
        // saveBundle also saves every post of the bundle, so a post that arrived both alone and
        // inside a bundle is written twice, with the same rows.
        items.filterIsInstance<DatabaseCatalogBundle>().forEach { saveBundle(it) }
        // The async's result is every collected item in page order, across all types.
        items
    }

    suspend fun saveIssues(issues: List<DatabaseCatalogIssue>) {
        // The closure gets the issue list and this repository and runs inside one Room
        // transaction, so its writes are kept together or not at all.
        catalogDatabase.withTransaction(GraphQLCatalogRepositorySaveIssuesClosure2(issues, this))
    }

    suspend fun savePreviewIssues(previewIssues: List<PreviewIssue>) {
        // As with saveIssues, all preview issues in the list are written inside one transaction.
        catalogDatabase.withTransaction(GraphQLCatalogRepositorySavePreviewIssuesClosure2(previewIssues, this))
    }

    /**
     * The write runs directly, without a transaction of its own. When called from savePost or
     * saveBundle, it runs inside their transaction.
     */
    fun savePublication(publication: Publication) {
        catalogDatabase.getPublicationDao().accept(publication.toEntity())
    }

    /**
     * Only the issue row is written; its publication and content files are not.
     */
    fun saveIssue(issue: DatabaseCatalogIssue) {
        catalogDatabase.getIssueDao().accept(issue.toEntity())
    }

    /**
     * The preview row keeps its issue and publication ids, but not the publication or issue
     * objects the model holds.
     */
    fun savePreviewIssue(previewIssue: PreviewIssue) {
        catalogDatabase.getPreviewIssueDao().accept(
            CatalogPreviewIssueEntity(
                previewIssue.id,
                previewIssue.version,
                previewIssue.contentLength,
                previewIssue.issueId,
                previewIssue.publicationId
            )
        )
    }

    /**
     * A content row belongs either to an issue or to a preview issue. The mappers below set
     * issueId for issue files and previewIssueId for preview files, leaving the other null.
     */
    fun saveIssueContent(issueContent: IssueContent) {
        dao.accept(
            CatalogIssueContentEntity(
                issueContent.id,
                issueContent.url,
                issueContent.contentLength,
                issueContent.type,
                issueContent.issueId,
                issueContent.previewIssueId
            )
        )
    }

    /**
     * All writes of one post share this transaction, so the publication, the post row and its file
     * rows are saved together or not at all.
     */
    private suspend fun savePost(post: CatalogPost) {
        catalogDatabase.withTransaction {
            // The publication is written before the post that refers to it by publicationId.
            savePublication(post.publication)
            catalogDatabase.getPostDao().accept(post.toEntity())
            val postContentDao = catalogDatabase.getPostContentDao()
            // Stored files of this post whose ids no longer appear are deleted. For example,
            // stored a, b, c and new b, d: a and c are deleted, then b and d are accepted below.
            postContentDao.deletePostContents(
                postContentDao.findByPostId(post.id).filter { old -> post.postContents.none { it.id == old.id } }
            )
            // Every current file is written, including ones already stored, with the post id taken
            // from the file model.
            post.postContents.forEach {
                postContentDao.accept(CatalogPostContentEntity(it.id, it.url, it.contentLength, it.type, it.postId))
            }
        }
    }

    private suspend fun saveBundle(bundle: DatabaseCatalogBundle) {
        // The publication, the bundle, its posts and the link rows are written in one transaction.
        // The withTransaction inside savePost runs within this one.
        catalogDatabase.withTransaction {
            savePublication(bundle.publication)
            catalogDatabase.bundleDao().accept(bundle.toEntity())
            // Each post is saved before its link row, so the link always refers to a post already
            // written.
            bundle.posts.forEach { post ->
                savePost(post)
                // This link row ties the bundle id to the post id.
                catalogDatabase.getBundlePostDao().accept(CatalogBundlePostEntity(bundle.id, post.id))
            }
        }
    }

    /**
     * Null rows from findAll are dropped, so the list holds only stored issues.
     */
    suspend fun fetchIssues(): List<DatabaseCatalogIssue> = catalogDatabase.getIssueDao().findAll().filterNotNull()

    /**
     * Same as fetchIssues: it reads the database only and does not call the catalog API.
     */
    suspend fun catalogIssues(): List<DatabaseCatalogIssue> = fetchIssues()

    /**
     * All stored preview issues, read from the database only.
     */
    suspend fun fetchPreviewIssues(): List<PreviewIssue> = catalogDatabase.getPreviewIssueDao().getAll()

    /**
     * All stored posts, read from the database only.
     */
    suspend fun fetchPosts(): List<CatalogPost> = catalogDatabase.getPostDao().findAll()

    /**
     * All stored bundles, read from the database only.
     */
    suspend fun fetchBundles(): List<DatabaseCatalogBundle> = catalogDatabase.bundleDao().getAll()

    /**
     * Only the issue row is changed, through the same entity conversion as saving. Its files and
     * publication are left as they are.
     */
    fun updateIssue(issue: DatabaseCatalogIssue) {
        catalogDatabase.getIssueDao().update(issue.toEntity())
    }

    /**
     * Only the post row is updated; its file rows stay as they are.
     */
    fun updatePost(post: CatalogPost) {
        catalogDatabase.getPostDao().update(post.toEntity())
    }

    /**
     * Only the bundle row is updated; its post links stay as they are.
     */
    fun updateBundle(bundle: DatabaseCatalogBundle) {
        catalogDatabase.bundleDao().update(bundle.toEntity())
    }

    /**
     * Removes the issue row by id. Nothing else is deleted here.
     */
    suspend fun deleteIssue(issueId: String) {
        catalogDatabase.getIssueDao().delete(issueId)
    }

    /**
     * Same as deleteIssue.
     */
    suspend fun removeCatalogIssue(issueId: String) {
        deleteIssue(issueId)
    }

    /**
     * Removes what the issue with [issueId] left behind: its files and preview issue go with it (foreign keys), the
     * publications that no content refers to anymore are removed here.
     */
    suspend fun removeCatalogIssueRelations(issueId: String) {
        logger.debug { "Removing the relations of issue $issueId" }
        withContext(Dispatchers.IO) {
            catalogDatabase.getPublicationDao().deleteAll()
        }
    }

    /**
     * Removes the bundle row by id.
     */
    suspend fun deleteBundle(bundleId: String) {
        catalogDatabase.bundleDao().deleteById(bundleId)
    }

    // ---- local contents

    suspend fun getIssue(issueId: String): DatabaseCatalogIssue? = catalogDatabase.getIssueDao().findById(issueId)

    /**
     * The lookup is moved onto Dispatchers.IO. The result is null when no preview issue has that
     * id.
     */
    suspend fun getPreviewIssue(previewIssueId: String): PreviewIssue? =
        withContext(Dispatchers.IO) { catalogDatabase.getPreviewIssueDao().findById(previewIssueId) }

    /**
     * Same as getPreviewIssue.
     */
    suspend fun previewIssue(previewIssueId: String): PreviewIssue? = getPreviewIssue(previewIssueId)

    /**
     * Null when no post has that id.
     */
    suspend fun getPost(postId: String): CatalogPost? = catalogDatabase.getPostDao().findById(postId)

    /**
     * Null when no bundle has that id.
     */
    suspend fun getBundle(bundleId: String): DatabaseCatalogBundle? = catalogDatabase.bundleDao().findById(bundleId)

    suspend fun getPreviewIssues(): List<PreviewIssue> = fetchPreviewIssues()

    suspend fun getPosts(): List<CatalogPost> = fetchPosts()

    suspend fun getBundles(): List<DatabaseCatalogBundle> = fetchBundles()

    /**
     * This is not a suspend function: the DAO's synchronous lookup runs on the calling thread.
     */
    fun findIssueById(issueId: String): DatabaseCatalogIssue? = catalogDatabase.getIssueDao().findByIdNow(issueId)

    /**
     * runBlocking blocks the calling thread until the suspend lookup is done, so that non-suspend
     * callers get the issue directly.
     */
    fun findIssueByExternalId(externalId: String): DatabaseCatalogIssue? =
        runBlocking { catalogDatabase.getIssueDao().findByExternalId(externalId) }

    /**
     * Same blocking lookup as findIssueByExternalId, keyed by alias.
     */
    fun findIssueByAlias(alias: String): DatabaseCatalogIssue? =
        runBlocking { catalogDatabase.getIssueDao().findByAlias(alias) }

    /** The state of the issue with [issueId] whose package is [contentId] in [version]. */
    suspend fun getIssueState(issueId: String, contentId: String, version: Int): CatalogIssueState =
        issueContentManager.value.getIssueState(contentId, version).toIssueState(issueId)

    // ---- contents of the web content resources

    /** The issue with [issueId] as the catalog database keeps it. */
    suspend fun findCachedIssue(issueId: String): DatabaseCatalogIssue? = getIssue(issueId)

    /** The post with [contentId] as the catalog database keeps it. */
    suspend fun findCachedContent(contentId: String): CatalogPost? = getPost(contentId)

    /**
     * The contents with [ids], fetched from the catalog API and stored. The answers of the catalog API are never
     * cached here, so [forceRefresh] changes nothing.
     */
    suspend fun getIssues(ids: List<String>, forceRefresh: Boolean): List<Item> = syncContents(ids).await()

    /** Stores [issue] with its files. */
    suspend fun loadIssueContents(issue: DatabaseCatalogIssue) = saveIssues(listOf(issue))

    /** Stores [post] with its files. */
    suspend fun loadPostContents(post: CatalogPost) = savePost(post)

    /** The issue, post or bundle with [contentId], updated whenever the catalog database changes it. */
    fun observeContent(contentId: String): Flow<Item?> =
        combine(
            catalogDatabase.getIssueDao().observeByIssueId(contentId),
            catalogDatabase.getPostDao().observeByPostId(contentId),
            catalogDatabase.bundleDao().observeByBundleId(contentId)
        ) { issue, post, bundle -> issue ?: post ?: bundle }
}

/** The issue id of the preview issue of the issue with this id. */
fun String.toPreviewKey(): String = "preview_$this"

/** The id of the issue that the preview issue with this id belongs to. */
fun String.stripPreviewPrefix(): String = removePrefix("preview_")

/**
 * Matches by enum name against the server's raw value. A value with no enum constant of the same
 * name gives null, which the callers drop.
 */
internal fun PurchaseOption.toDatabasePurchaseOption(): CatalogPurchaseOption? =
    CatalogPurchaseOption.values().firstOrNull { it.name == rawValue }

/**
 * An error fragment takes precedence: its code and message become an EntitlementError even if user
 * data is present too.
 */
private fun EntitlementFields.toEntitlementResult(): EntitlementResult {
    onEntitlementError?.let { throw EntitlementError(it.code, it.message) }
    // Neither fragment being set is treated as a broken answer and throws IllegalStateException
    // with this message.
    val userData = checkNotNull(onEntitlementUserData) { "Entitlement result without user data" }
    return EntitlementResult(userData.accessToken, userData.refreshToken, userData.roles)
}

/**
 * The arguments are positional, so their order must follow the constructor of
 * CatalogPublicationEntity.
 */
private fun Publication.toEntity() =
    CatalogPublicationEntity(id, name, type, tocPageLabelsEnabled, tocStyle, properties)

/**
 * Named arguments copy every stored field of the issue. The publication object and the issue
 * contents are left out, because they have their own tables.
 */
private fun DatabaseCatalogIssue.toEntity() =
    CatalogIssueEntity(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        type = type,
        contentLength = contentLength,
        publicationDate = publicationDate,
        productId = productId,
        isPurchasable = isPurchasable,
        isPurchased = isPurchased,
        purchasedBy = purchasedBy,
        deleteOnLogout = deleteOnLogout,
        contentShareIconDisabled = contentShareIconDisabled,
        properties = properties,
        publicationId = publicationId
    )

/**
 * The post entity has no type, content length or share-icon flag. Files and publication are
 * written separately in savePost.
 */
private fun CatalogPost.toEntity() =
    CatalogPostEntity(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate,
        productId = productId,
        isPurchasable = isPurchasable,
        isPurchased = isPurchased,
        purchasedBy = purchasedBy,
        deleteOnLogout = deleteOnLogout,
        properties = properties,
        publicationId = publicationId
    )

/**
 * This maps the same fields as the post. The posts of the bundle are stored as link rows in
 * saveBundle.
 */
private fun DatabaseCatalogBundle.toEntity() =
    CatalogBundleEntity(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate,
        isPurchasable = isPurchasable,
        isPurchased = isPurchased,
        purchasedBy = purchasedBy,
        productId = productId,
        deleteOnLogout = deleteOnLogout,
        properties = properties,
        publicationId = publicationId
    )

/**
 * Any type other than CHANNEL becomes KIOSK, and any TOC style other than SMALL becomes LARGE.
 * With duplicate property keys, associate keeps the last value.
 */
private fun PublicationMetadataFields.toDatabasePublication() =
    Publication(
        id = id,
        name = name,
        type = if (type == CatalogPublicationType.CHANNEL) DatabasePublicationType.CHANNEL else DatabasePublicationType.KIOSK,
        tocPageLabelsEnabled = tocSettings.pageLabelsEnabled,
        tocStyle = if (tocSettings.style == TocStyle.SMALL) CatalogPublicationTocStyle.SMALL else CatalogPublicationTocStyle.LARGE,
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value }
    )

/**
 * Every resource type other than CONTENT_BUNDLE is stored as ASSET.
 */
private fun IssueResourceFields.toContentType() =
    if (type == ResourceType.CONTENT_BUNDLE) CatalogIssueContentType.CONTENT_BUNDLE else CatalogIssueContentType.ASSET

/**
 * Options the database does not know are dropped, and duplicates collapse into the set.
 */
private fun List<PurchaseOption>.toDatabasePurchaseOptions() = mapNotNull { it.toDatabasePurchaseOption() }.toSet()

/**
 * The mapping rules are as follows. A content whose access is anything but FREE counts as
 * purchasable. deleteOnLogout is true when ENTITLEMENT is among the purchase options. The
 * publication date is stored in epoch milliseconds through Date.time.
 */
internal fun LocalIssueDetailsConnectionFields.OnIssue.toDatabaseIssue(): DatabaseCatalogIssue {
    // The publication is converted once, and both its id and the object go into the issue, so they
    // always match.
    val publication = publication.publicationMetadataFields.toDatabasePublication()
    return DatabaseCatalogIssue(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        type = IssueType.ISSUE,
        contentLength = contentLength,
        publicationDate = publicationDate.toDate().time,
        isPurchasable = access != Access.FREE,
        isPurchased = purchaseData.purchased,
        purchasedBy = purchaseData.purchasedBy.toDatabasePurchaseOptions(),
        productId = productId,
        publicationId = publication.id,
        deleteOnLogout = purchaseData.purchasedBy.contains(PurchaseOption.ENTITLEMENT),
        contentShareIconDisabled = false,
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value },
        publication = publication,
        issueContents = issueResources.resources.map { resource ->
            val fields = resource.issueResourceFields
            // Issue files carry the issue id and a null preview issue id, so saveIssueContent
            // stores them as files of the issue itself.
            IssueContent(fields.id, fields.url, fields.contentLength, fields.toContentType(), id, null)
        }
    )
}

internal fun LocalIssueDetailsConnectionFields.OnIssue.toIssueWithPreview(
    issue: DatabaseCatalogIssue,
    previewContentLength: Long
): PreviewIssue {
    // The preview id is the issue id with the preview_ prefix; issue abc gives preview_abc.
    // stripPreviewPrefix turns it back into abc.
    val previewId = id.toPreviewKey()
    // The preview takes its version from the remote issue, but its content length from
    // previewContentLength, and its issue and publication from the already mapped issue.
    return PreviewIssue(
        id = previewId,
        version = version,
        contentLength = previewContentLength,
        issueId = issue.id,
        publicationId = issue.publicationId,
        publication = issue.publication,
        issue = issue,
        issueContents = issueResources.previewResources.map { resource ->
            val fields = resource.issueResourceFields
            // Preview files have a null issue id and carry the preview id, the reverse of the
            // issue files above.
            IssueContent(fields.id, fields.url, fields.contentLength, fields.toContentType(), null, previewId)
        }
    )
}

/**
 * This is converted like an issue, except that contentIds is set afterwards to the ids of the
 * bundles this post appears in.
 */
internal fun LocalIssueDetailsConnectionFields.OnPost.toCatalogPost(): CatalogPost {
    val publication = publication.publicationMetadataFields.toDatabasePublication()
    return CatalogPost(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate.toDate().time,
        isPurchasable = access != Access.FREE,
        isPurchased = purchaseData.purchased,
        purchasedBy = purchaseData.purchasedBy.toDatabasePurchaseOptions(),
        productId = productId,
        deleteOnLogout = purchaseData.purchasedBy.contains(PurchaseOption.ENTITLEMENT),
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value },
        publicationId = publication.id,
        publication = publication,
        postContents = postResources.resources.map { resource ->
            val fields = resource.issueResourceFields
            // Post files carry the post's id, which savePost uses when it replaces stale rows.
            PostContent(fields.id, fields.url, fields.contentLength, fields.toContentType(), id)
        }
    ).apply { contentIds = bundles.map { it.id } }
}

/**
 * This is the same mapping as the post fragment above, but with a single optional bundle id.
 * contentIds holds that id, or is empty when it is null.
 */
private fun LocalIssueDetailsConnectionFields.OnPost1.toCatalogPost(): CatalogPost {
    val publication = publication.publicationMetadataFields.toDatabasePublication()
    return CatalogPost(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate.toDate().time,
        isPurchasable = access != Access.FREE,
        isPurchased = purchaseData.purchased,
        purchasedBy = purchaseData.purchasedBy.toDatabasePurchaseOptions(),
        productId = productId,
        deleteOnLogout = purchaseData.purchasedBy.contains(PurchaseOption.ENTITLEMENT),
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value },
        publicationId = publication.id,
        publication = publication,
        postContents = postResources.resources.map { resource ->
            val fields = resource.issueResourceFields
            // These are post files with the post's id, as in the other post mapping.
            PostContent(fields.id, fields.url, fields.contentLength, fields.toContentType(), id)
        }
    ).apply { contentIds = listOfNotNull(bundleId) }
}

/**
 * Each content of the bundle is read through its onPost fragment and converted to a CatalogPost.
 * saveBundle then stores those posts and their link rows with the bundle.
 */
internal fun LocalIssueDetailsConnectionFields.OnBundle.toCatalogBundle(): DatabaseCatalogBundle {
    val publication = publication.publicationMetadataFields.toDatabasePublication()
    return DatabaseCatalogBundle(
        id = id,
        version = version,
        name = name,
        alias = alias,
        externalId = externalId,
        publicationDate = publicationDate.toDate().time,
        isPurchasable = access != Access.FREE,
        isPurchased = purchaseData.purchased,
        purchasedBy = purchaseData.purchasedBy.toDatabasePurchaseOptions(),
        productId = productId,
        deleteOnLogout = purchaseData.purchasedBy.contains(PurchaseOption.ENTITLEMENT),
        properties = properties.associate { it.propertyFields.key to it.propertyFields.value },
        publicationId = publication.id,
        publication = publication,
        posts = contents.map { it.content.onPost.toCatalogPost() }
    )
}
