package com.raltalor.purple.android.ui.web.catalog

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.PreviewIssue
import app.catalog.model.GetIssueStatesParams
import app.catalog.model.GetProductsParams
import app.catalog.model.Issue
import app.catalog.model.IssueStateListenerParams
import app.catalog.model.LookupPathSegmentsParams
import app.catalog.model.SearchFilters
import app.catalog.model.SearchParams
import app.catalog.model2.CatalogIssueState
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.toIssueState
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.parseAs
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.DispatcherProvider

/**
 * The `_catalog` interface of a web view: the catalog's issues, their states and their downloads.
 */
class CatalogJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider,
    internal val repository: GraphQLCatalogRepository,
    internal val kioskManager: KioskManager,
    internal val issueContentManager: IssueContentManager,
    internal val connectivityService: ConnectivityService
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    sealed class IssueLookupResult {
        abstract val issueId: String

        data class FoundIssueLookup(override val issueId: String, val issue: Issue) : IssueLookupResult()

        data class NotFoundIssueLookup(override val issueId: String) : IssueLookupResult()
    }

    sealed class DeleteIssueResult {
        abstract val issueId: String

        data class DeletedIssueResult(override val issueId: String) : DeleteIssueResult()

        data class DeleteIssueErrorResult(override val issueId: String, val errorCode: DeleteIssueError) : DeleteIssueResult()
    }

    sealed class PauseDownloadResult {
        abstract val issueId: String

        data class DownloadPausedResult(override val issueId: String) : PauseDownloadResult()

        data class PauseDownloadErrorResult(override val issueId: String, val errorCode: PauseDownloadError) : PauseDownloadResult()
    }

    internal suspend fun getIssueStateOf(issue: DatabaseCatalogIssue): CatalogIssueState =
        issueContentManager.getIssueState(issue.relativePath, issue.version).toIssueState(issue.id)

    internal suspend fun getPreviewIssueStateOf(previewIssue: PreviewIssue): CatalogIssueState =
        issueContentManager.getIssueState(previewIssue.relativePath, previewIssue.version).toIssueState(previewIssue.id)

    /** The package of the issue or preview issue with [issueId] (`<publicationId>/<id>`), as the catalog database knows it. */
    private suspend fun contentIdOf(issueId: String): String =
        (repository.getIssue(issueId) ?: repository.getPreviewIssue(issueId))?.contentId ?: issueId

    private suspend fun lookupIssue(issueId: String): IssueLookupResult {
        val issue: Issue? = repository.getIssue(issueId) ?: repository.getPreviewIssue(issueId)
        return if (issue != null) {
            IssueLookupResult.FoundIssueLookup(issueId, issue)
        } else {
            IssueLookupResult.NotFoundIssueLookup(issueId)
        }
    }

    /**
     * Reports the states of the given issue versions (a [GetIssueStatesParams] JSON) as a map of issue id to state.
     */
    @JavascriptInterface
    fun getIssueStates(callbackId: String, params: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val parsed = try {
                gson.fromJson(params, GetIssueStatesParams::class.java)
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(params, e))
                null
            }
            val issueVersions = parsed?.issues?.takeIf { it.isNotEmpty() }
                .requiredArgument(CatalogJavaScriptInterfaceGetIssueStatesIssueVersionsClosure1x1)
            issueVersions.associate {
                it.issueId to issueContentManager.getIssueState(contentIdOf(it.issueId), it.issueVersion).toIssueState(it.issueId)
            }
        }
    }

    /**
     * Reports each state change of an issue version (an [IssueStateListenerParams] JSON) to the page's listeners.
     */
    @JavascriptInterface
    fun addIssueStateListener(params: String) {
        val listenerParams = try {
            gson.fromJson(params, IssueStateListenerParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(params, e))
            null
        } ?: return
        val jobKey = "issueState_" + listenerParams.issueId + "_" + listenerParams.issueVersion
        check(jobKey !in jobs) { "Cannot add listener for same issueId and version" }
        val issueStateFlow = CatalogJavaScriptInterfaceAddIssueStateListenerInlinedMapClosure(
            flow { emitAll(issueContentManager.observeIssueState(contentIdOf(listenerParams.issueId), listenerParams.issueVersion)) },
            listenerParams.issueId
        )
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.io)
        jobs[jobKey] = issueStateFlow.subscribeListener(jobKey)
    }

    @JavascriptInterface
    fun removeIssueStateListener(params: String) {
        val listenerParams = try {
            gson.fromJson(params, IssueStateListenerParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(params, e))
            null
        } ?: return
        jobs.remove("issueState_" + listenerParams.issueId + "_" + listenerParams.issueVersion)?.cancel()
    }

    /**
     * Deletes a local issue from the kiosk and the catalog; answers `NOT_FOUND` for an unknown id.
     */
    @JavascriptInterface
    fun deleteIssue(callbackId: String, issueId: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val id = issueId.requiredNotBlank(CatalogJavaScriptInterfaceDeleteIssueIssueIdClosure1x1)
            deleteIssueResult(id)
        }
    }

    /**
     * Deletes several local issues (a JSON list of ids); answers one result per id.
     */
    @JavascriptInterface
    fun deleteIssues(callbackId: String, issueIds: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val ids = gson.fromJson(issueIds, Array<String?>::class.java)?.toList()
                .requiredNonEmptyList(CatalogJavaScriptInterfaceDeleteIssuesIssueIdsClosure1x1)
            ids.map { deleteIssueResult(it) }
        }
    }

    /**
     * Answers the issues and preview issues kept locally, with their states.
     */
    @JavascriptInterface
    fun getLocalIssues(callbackId: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetLocalIssuesClosure1x1(this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Pauses the download of a local issue; answers `NOT_FOUND` for an unknown id.
     */
    @JavascriptInterface
    fun pauseDownload(callbackId: String, issueId: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val id = issueId.requiredNotBlank(CatalogJavaScriptInterfacePauseDownloadIssueIdClosure1x1)
            CatalogJavaScriptInterfacePauseDownloadsClosure1x1(listOf(id), this@CatalogJavaScriptInterface)
                .invoke(this).results.getValue(id)
        }
    }

    /**
     * Pauses the downloads of several local issues (a JSON list of ids); answers one result per id.
     */
    @JavascriptInterface
    fun pauseDownloads(callbackId: String, issueIds: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val ids = gson.fromJson(issueIds, Array<String?>::class.java)?.toList()
                .requiredNonEmptyList(CatalogJavaScriptInterfacePauseDownloadsIssueIdsClosure1x1)
            CatalogJavaScriptInterfacePauseDownloadsClosure1x1(ids, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers the catalog's metadata: the purchase options active for the user.
     */
    @JavascriptInterface
    fun getMetadata(callbackId: String) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            CatalogJavaScriptInterfaceGetMetadataClosure1x1(this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the app settings (a [app.catalog.model.GetAppSettingsParams] JSON).
     */
    @JavascriptInterface
    fun getAppSettings(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetAppSettingsClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the menus (a [app.catalog.model.GetMenusParams] JSON).
     */
    @JavascriptInterface
    fun getMenus(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetMenusClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the redirects (a [app.catalog.model.GetRedirectsParams] JSON).
     */
    @JavascriptInterface
    fun getRedirects(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetRedirectsClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the contents (a [app.catalog.model.GetContentsParams] JSON).
     */
    @JavascriptInterface
    fun getContents(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetContentsClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the publications (a [app.catalog.model.GetPublicationsParams] JSON), with their contents when
     * asked for.
     */
    @JavascriptInterface
    fun getPublications(callbackId: String, params: String) {
        logger.debug(CatalogJavaScriptInterfaceGetPublicationsClosure(callbackId, params))
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetPublicationsClosure2(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the taxonomies (a [app.catalog.model.GetTaxonomiesParams] JSON), with their contents when
     * asked for.
     */
    @JavascriptInterface
    fun getTaxonomies(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetTaxonomiesClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the collections (a [app.catalog.model.GetCollectionsParams] JSON), with their elements when
     * asked for.
     */
    @JavascriptInterface
    fun getCollections(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetCollectionsClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers the contents, subscriptions and publication products of a store product (a
     * [app.catalog.model.GetProductsParams] JSON).
     */
    @JavascriptInterface
    fun getProducts(callbackId: String, params: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val parsed = params.parseAs<GetProductsParams>() ?: GetProductsParams()
            val productId = parsed.productId.requiredNotBlank(CatalogJavaScriptInterfaceGetProductsProductIdClosure1x1())
            CatalogJavaScriptInterfaceGetProductsClosure1x1(this@CatalogJavaScriptInterface, productId, parsed).invoke(this)
        }
    }

    /**
     * Answers a page of the publication products (a [app.catalog.model.GetPublicationProductsParams] JSON), each with
     * its unlockable contents.
     */
    @JavascriptInterface
    fun getPublicationProducts(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetPublicationProductsClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the subscriptions (a [app.catalog.model.GetSubscriptionsParams] JSON).
     */
    @JavascriptInterface
    fun getSubscriptions(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            CatalogJavaScriptInterfaceGetSubscriptionsClosure(params, this@CatalogJavaScriptInterface).invoke(this)
        }
    }

    /**
     * Answers a page of the contents that [phrase] finds, with the [app.catalog.model.SearchParams] and the optional
     * [app.catalog.model.SearchFilters] JSON.
     */
    @JavascriptInterface
    fun search(callbackId: String, phrase: String?, params: String?, filters: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val searchPhrase = phrase.requiredNotBlank(CatalogJavaScriptInterfaceSearchPhraseClosure1x1)
            val searchParams = params.parseAs<SearchParams>() ?: SearchParams()
            val searchFilters = filters.parseAs<SearchFilters>()
            CatalogJavaScriptInterfaceSearchClosure1x1(this@CatalogJavaScriptInterface, searchPhrase, searchParams, searchFilters)
                .invoke(this)
        }
    }

    /**
     * Answers what each path segment (a [LookupPathSegmentsParams] JSON) names: collections and contents.
     */
    @JavascriptInterface
    fun lookupPathSegments(callbackId: String, params: String?) {
        scope.launchForResult(callbackId, dispatcherProvider.io) {
            val parsed = try {
                gson.fromJson(params, LookupPathSegmentsParams::class.java)
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(params, e))
                null
            }.requiredArgument()
            CatalogJavaScriptInterfaceLookupPathSegmentsClosure1x1(this@CatalogJavaScriptInterface, parsed).invoke(this)
        }
    }

    private suspend fun deleteIssueResult(issueId: String): DeleteIssueResult {
        val lookup = lookupIssue(issueId)
        return when (lookup) {
            is IssueLookupResult.FoundIssueLookup ->
                CatalogJavaScriptInterfaceDeleteIssuesDeleteResultsClosure1x1x1(this, lookup, issueId).invoke(scope)
            is IssueLookupResult.NotFoundIssueLookup ->
                CatalogJavaScriptInterfaceDeleteIssuesDeleteResultsClosure1x1x2(issueId).invoke(scope)
        }
    }
}
