/*
 * Exposes content actions to JavaScript running in a WebView: opening an issue, starting, pausing
 * and deleting downloads, reporting install states, watching one content's state, and syncing
 * contents. Most entry points take a callback id and a JSON string, parse it with gson into a DTO,
 * validate it, and then call the catalog repository, the issue content manager, the kiosk context
 * or the kiosk manager inside the coroutine scope inherited from BaseJavaScriptInterface. Content
 * ids are looked up as issue, preview issue, post or bundle, and bundles fan out to their posts.
 * State listeners live in the shared jobs map under the key
 * "contentState_<contentId>_<contentVersion>", so a removal only works after an add with the same
 * id and version.
 */
package com.raltalor.purple.android.ui.web.content

import android.os.Bundle
import android.system.ErrnoException
import android.system.OsConstants
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.catalog.db.CatalogPost
import app.catalog.db.DatabaseCatalogBundle
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.PreviewIssue
import app.catalog.model.BundleSourceExtended
import app.catalog.model.ContentIds
import app.catalog.model2.CatalogIssueState
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.toIssueState
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.rootCause
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.ActionBarConfigOverride
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.DisplayMode
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import app.catalog.state.CatalogContentState
import app.catalog.state.ContentStateListenerParams
import app.catalog.state.ContentVersion
import app.catalog.state.OpenParams
import app.catalog.state.DownloadControlParams
import app.catalog.state.GetContentStatesParams
import app.catalog.state.InitialElement
import app.catalog.state.InitialPage
import app.catalog.state.SyncLocalContentsParams
import app.catalog.state.toCatalogContentState
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import content.storage.DownloadableIssueService
import app.analytics.events.ContentOpenFailedEvent
import app.di.IssueState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import mu.KLogging

/**
 * Bridges the JavaScript content API to the catalog, download and kiosk services; webView and
 * dispatcherProvider go to the base class, and dispatcherProvider falls back to
 * DefaultDispatcherProvider when none is given.
 */
@Suppress("FunctionName", "unused")
class ContentJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    internal val catalogRepository: GraphQLCatalogRepository,
    internal val connectivityService: ConnectivityService,
    private val downloadableIssueService: DownloadableIssueService,
    internal val issueContentManager: IssueContentManager,
    internal val kioskContext: KioskContext,
    internal val kioskManager: KioskManager,
    internal val trackingManager: TrackingManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Opens exactly one issue. The id is resolved through filteredIssues, display extras and a
     * tracking config are built from the DTO, and the first resolved issue is handed to
     * kioskContext.openContent. Every validation failure is thrown inside the launched block tied
     * to callbackId.
     */
    @JavascriptInterface
    fun open(
        callbackId: String,
        rawDocumentParser: String?
    ) {
        scope.launchWithNoResult(callbackId) {
            // Malformed JSON is logged at debug level and turned into null, so a syntax error and
            // a missing argument both reach requiredArgument in the same way.
            val parsed = try {
                gson.fromJson(
                    rawDocumentParser,
                    OpenParams::class.java
                )
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(rawDocumentParser, e))
                null
            }
            val params = parsed.requiredArgument()

            val issueIds2 =
                params.issueIds.requiredNonEmptyList { "issueIds is missing" }

            // Only single-id lists pass: ["a"] is accepted, while ["a","b"] fails with the
            // IllegalArgumentException from require.
            require(!(issueIds2.size > 1)) { "More than one issue id passed" }

            val initialIssueId = params.initialIssue?.id

            // initialIssue is optional, but when present its id must equal the only issue id;
            // issueIds ["a"] with initialIssue.id "b" is rejected.
            require(!(initialIssueId != null && initialIssueId != issueIds2.first())) { "initialIssue.id does not match issueIds[0]" }

            val filteredIssues: List<BundleSourceExtended> =
                filteredIssues(issueIds2, params)

            if (filteredIssues.isEmpty()) {
                // No content to show, abort immediately and report about it to the tracking manager
                val issueId = initialIssueId ?: issueIds2.first()

                val event = ContentOpenFailedEvent(issueId)
                // Optional tracking params are copied onto the failure event with uppercased keys,
                // and null keys or values become empty strings; the reserved-key check further
                // down runs after this branch has thrown, so it does not apply to this event.
                params.tracking?.optionalParams?.forEach {
                    event.putParameter((it.key ?: "").uppercase(), it.value ?: "")
                }
                trackingManager.trackAction(
                    event
                )

                throw JavascriptApiException(
                    "NO_ISSUES_FOUND",
                    "No issues left after filtering"
                )
            }

            // The extras always carry display_mode. Only when display is given do they also carry
            // an ActionBarConfigOverride, whose flag is true only for DisplayMode.MODAL.
            val extras = Bundle()
            val display = params.display
            if (display != null) {
                // A display object without a mode falls back to EMBEDDED, which matches the string
                // used when display is absent altogether.
                val mode = display.mode ?: DisplayMode.EMBEDDED
                extras.putString("display_mode", mode.name)
                // titleBar is passed through as-is, even when it is null.
                val actionBarConfig = display.titleBar
                extras.putParcelable(
                    "config_action_bar_override",
                    ActionBarConfigOverride(
                        actionBarConfig, mode == DisplayMode.MODAL
                    )
                )
            } else {
                extras.putString("display_mode", "EMBEDDED")
            }

            // Keys are uppercased first (a null key becomes ""), then checked against
            // reservedTrackingKeys and the PROPERTY_ prefix. For example, "page_id" becomes
            // PAGE_ID and is rejected, "property_color" is rejected, and "campaign": null becomes
            // CAMPAIGN -> "". If two keys differ only in case, mapKeys keeps the later entry.
            val issueContentTrackingParametersParams = params.tracking?.let { trackingDto ->
                val optionalParams =
                    (trackingDto.optionalParams ?: emptyMap()).mapKeys { (it.key ?: "").uppercase() }

                optionalParams.keys.forEach { key ->
                    if (key in reservedTrackingKeys ||
                        propertyPrefixes.any { key.startsWith(it) }
                    ) {
                        throw JavascriptApiException(
                            "ILLEGAL_ARGUMENTS",
                            "tracking.optionalParams contained prohibited key '$key'"
                        )
                    }
                }

                // A tracking block must name a non-blank type, which is then uppercased; when
                // there is no tracking block at all, the config only sets type "ISSUE".
                val type = trackingDto.type.requiredNotBlank { "tracking.type is missing" }.uppercase()

                OpenContentParams.TrackingConfig(
                    type = type,
                    optionalParams = optionalParams.mapValues { it.value ?: "" }
                )
            } ?: OpenContentParams.TrackingConfig(type = "ISSUE")

            // Only the first resolved issue is opened; its id, relative path and preview flag
            // describe the content.
            val firstIssue = filteredIssues.first()
            // The page info is null when initialIssue or its initialPage is missing; otherwise
            // page and element are mapped by toInitialPageInfo.
            val initialPageParam = params.initialIssue?.initialPage?.toInitialPageInfo()
            val openContentParams = OpenContentParams(
                contentId = firstIssue.id,
                contentName = firstIssue.relativePath,
                isPreview = firstIssue.isPreviewOnly,
                initialPage = initialPageParam,
                tracking = issueContentTrackingParametersParams
            )

            kioskContext.openContent(openContentParams, extras)
        }
    }

    /**
     * Start the download of all assets for the issue/content specified by the given [rawDownloadControlParams] (a
     * [String]-encoded [DownloadControlParams] DTO) and call the [callbackId] afterwards.
     *
     * If no such issue/content can be found for the given content ID, a [JavascriptApiException] with code `NOT_FOUND`
     * is passed to the [callbackId] as error.
     */
    @JavascriptInterface
    fun startDownload(
        callbackId: String,
        rawDownloadControlParams: String?
    ) {
        scope.launchWithNoResult(callbackId) {
            val parsed = try {
                gson.fromJson(
                    rawDownloadControlParams,
                    DownloadControlParams::class.java
                )
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(rawDownloadControlParams, e))
                null
            }
            val params = parsed.requiredArgument()

            val mappedContentId = params.contentId.requiredNotBlank { "contentId is missing" }

            // Connectivity is checked before syncContents, so an offline device fails with NETWORK
            // before any sync is attempted.
            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }

            // The sync result is awaited, and only the item whose id equals the requested id is
            // used; other returned items are ignored.
            val contents = catalogRepository.syncContents(listOf(mappedContentId)).await()

            // What is checked depends on the type. Issues need contents and a purchase, preview
            // issues need contents only, and posts and bundles need a purchase. Anything else,
            // including no matching item (null fails every is check), ends in NOT_FOUND.
            val content = when (val item = contents.firstOrNull { it.id == mappedContentId }) {
                is DatabaseCatalogIssue -> {
                    if (item.issueContents.isEmpty()) {
                        throw JavascriptApiException(
                            "UNKNOWN",
                            "Issue '${item.id}' has no content"
                        )
                    }

                    if (!item.isPurchased) {
                        throw JavascriptApiException(
                            "PAYMENT_REQUIRED",
                            "Issue '${item.id}' is not purchased"
                        )
                    }

                    listOf(item)
                }

                is PreviewIssue -> {
                    if (item.issueContents.isEmpty()) {
                        throw JavascriptApiException(
                            "UNKNOWN",
                            "PreviewIssue has no content"
                        )
                    }

                    listOf(item)
                }

                is CatalogPost -> {
                    if (!item.isPurchased) {
                        throw JavascriptApiException(
                            "PAYMENT_REQUIRED",
                            "Content '${item.id}' is not purchased"
                        )
                    }

                    listOf(item)
                }

                is DatabaseCatalogBundle -> {
                    if (!item.isPurchased) {
                        throw JavascriptApiException(
                            "PAYMENT_REQUIRED",
                            "Content '${item.id}' is not purchased"
                        )
                    }

                    // A bundle is downloaded through its posts; with an empty post list nothing is
                    // started and the call still succeeds.
                    item.posts
                }

                else -> {
                    throw JavascriptApiException("NOT_FOUND", "No content found")
                }
            }

            // Each item is registered with addOrUpdateIssue before its download starts. The first
            // failure stops the loop, and downloads already started for earlier items keep
            // running.
            content.forEach {
                try {
                    issueContentManager.addOrUpdateIssue(it)

                    issueContentManager.startDownload(it, false)
                } catch (e: Exception) {
                    // Errors are classified by their root cause. A root JavascriptApiException
                    // rethrows the original wrapper e. Offline, host, timeout and connect failures
                    // map to NETWORK, ErrnoException maps to NETWORK only for ENETUNREACH, and
                    // missing space maps to INSUFFICIENT_SPACE. Everything else is UNKNOWN,
                    // carrying the root cause's message and keeping e as the cause.
                    val cause = e.rootCause
                    throw if (cause is JavascriptApiException) {
                        e
                    } else {
                        when (cause) {
                            is OfflineException, is UnknownHostException, is SocketTimeoutException, is ConnectException ->
                                JavascriptApiException("NETWORK", cause.message, e)

                            is ErrnoException ->
                                if (cause.errno == OsConstants.ENETUNREACH) {
                                    JavascriptApiException("NETWORK", cause.message, e)
                                } else {
                                    JavascriptApiException("UNKNOWN", cause.message, e)
                                }

                            is NotEnoughFreeSpaceException ->
                                JavascriptApiException("INSUFFICIENT_SPACE", cause.message, e)

                            else -> JavascriptApiException("UNKNOWN", cause.message, e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pause the download of all assets for the issue/content specified by the given [rawDownloadControlParams] (a
     * [String]-encoded [DownloadControlParams] DTO) and call the [callbackId] afterwards.
     *
     * If no such issue/content or no downloaded package can be found for the given content ID, a
     * [JavascriptApiException] with code `NOT_FOUND` is passed to the [callbackId] as error.
     */
    @JavascriptInterface
    fun pauseDownload(
        callbackId: String,
        rawDownloadControlParams: String?
    ) {
        scope.launchWithNoResult(callbackId) {
            val parsed = try {
                gson.fromJson(
                    rawDownloadControlParams,
                    DownloadControlParams::class.java
                )
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(rawDownloadControlParams, e))
                null
            }
            val params = parsed.requiredArgument()

            val mappedContentId = params.contentId.requiredNotBlank { "contentId is missing" }

            // The bundle lookup comes first, so an id that resolves to a bundle never reaches the
            // issue, preview or post lookups.
            val catalogBundle = catalogRepository.getBundle(mappedContentId)

            if (catalogBundle != null) {
                // Posts are paused in order until the first one without a content package; that
                // one raises NOT_FOUND, and the posts before it stay paused.
                catalogBundle.posts.forEach {
                    val contentPackage = issueContentManager.getContentPackage(it.relativePath)
                    if (contentPackage != null) {
                        issueContentManager.pauseDownload(it)
                    } else {
                        throw JavascriptApiException("NOT_FOUND", "No package found")
                    }
                }
            } else {
                // Fallback order is issue, then preview issue, then post; the first non-null
                // result wins.
                val content = catalogRepository.getIssue(mappedContentId)
                    ?: catalogRepository.getPreviewIssue(mappedContentId)
                    ?: catalogRepository.getPost(mappedContentId)
                    ?: throw JavascriptApiException(
                        "NOT_FOUND",
                        "No content found"
                    )

                // The package is only checked for presence; pausing content that has never been
                // downloaded is reported as NOT_FOUND.
                issueContentManager.getContentPackage(content.relativePath)
                    ?: throw JavascriptApiException("NOT_FOUND", "No package found")

                issueContentManager.pauseDownload(content)
            }
        }
    }

    /**
     * Delete a downloaded issue/content specified by the given [rawDownloadControlParams] (a
     * [String]-encoded [DownloadControlParams] DTO) and call the [callbackId] afterwards.
     *
     * If no such issue/content can be found for the given content ID, a [JavascriptApiException] with code `NOT_FOUND`
     * is passed to the [callbackId] as error.
     */
    @JavascriptInterface
    fun deleteDownload(
        callbackId: String,
        rawDownloadControlParams: String?
    ) {
        scope.launchWithNoResult(callbackId) {
            val parsed = try {
                gson.fromJson(
                    rawDownloadControlParams,
                    DownloadControlParams::class.java
                )
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(rawDownloadControlParams, e))
                null
            }
            val params = parsed.requiredArgument()

            val mappedContentId = params.contentId.requiredNotBlank { "contentId is missing" }

            val catalogBundle = catalogRepository.getBundle(mappedContentId)

            if (catalogBundle != null) {
                // Each post is deleted through kioskManager before the bundle record is removed
                // from the repository, so an exception from a post deletion leaves the bundle
                // record in place.
                catalogBundle.posts.forEach { kioskManager.deleteIssue(it) }
                catalogRepository.deleteBundle(catalogBundle.id)
            } else {
                val content = catalogRepository.getIssue(mappedContentId)
                    ?: catalogRepository.getPreviewIssue(mappedContentId)
                    ?: catalogRepository.getPost(mappedContentId)
                    ?: throw JavascriptApiException("NOT_FOUND")

                kioskManager.deleteIssue(content)
            }
        }
    }

    /**
     * Used to get a JSON representation of [CatalogContentState] DTOs.
     *
     * The JSON representation is a [Map] with [String] keys and values of type [CatalogContentState].
     */
    @JavascriptInterface
    fun getContentStates(
        callbackId: String,
        rawGetContentStatesParams: String?
    ) {
        scope.launchForResult(callbackId) {
            val parsed = try {
                gson.fromJson(
                    rawGetContentStatesParams,
                    GetContentStatesParams::class.java
                )
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(rawGetContentStatesParams, e))
                null
            }
            val params = parsed.requiredArgument()

            // The DTO field is contents, although the error message calls it contentVersions.
            val contentVersions = params.contents.requiredArgument { "contentVersions is missing" }

            // Each requested id maps to its first match among issue, preview issue, post and
            // bundle, or to null when none exists; a repeated id is simply looked up again.
            val broadcastedIssues = contentVersions.associate {
                it.contentId to (catalogRepository.getIssue(it.contentId)
                    ?: catalogRepository.getPreviewIssue(it.contentId)
                    ?: catalogRepository.getPost(it.contentId)
                    ?: catalogRepository.getBundle(it.contentId))
            }.toMap()

            // Local content paths keyed by the content ID they belong to
            val localContentPaths = issueContentManager.getContentPackages().map { it.id }
                .associateBy { ContentIds.issueIdFor(it) }

            // The result is keyed by contentId, so duplicate requests collapse into one entry
            // built from the last version given for that id.
            contentVersions.associateBy({ it.contentId }) { version ->
                when (val broadcastedIssue = broadcastedIssues[version.contentId]) {
                    // Ids that match no catalog entry report NOT_INSTALLED with zero progress.
                    null -> notInstalledState(version)

                    is DatabaseCatalogIssue, is CatalogPost -> {
                        // Issues and posts get a real state only when a local package maps to this
                        // id through ContentIds.issueIdFor. Preview issues fall through to the
                        // else branch and always report NOT_INSTALLED.
                        val localPath = localContentPaths[version.contentId]
                        if (localPath != null) {
                            issueContentManager.getIssueState(
                                localPath,
                                version.contentVersion
                            ).toIssueState(version.contentId).toCatalogContentState()
                        } else {
                            notInstalledState(version)
                        }
                    }

                    is DatabaseCatalogBundle -> {
                        // Bundle state comes from each post's own relative path and version and is
                        // then aggregated by buildIssueContentState against the requested bundle
                        // version.
                        val states = broadcastedIssue.posts.map { post ->
                            post to issueContentManager.getIssueState(post.relativePath, post.version)
                        }
                        buildIssueContentState(
                            broadcastedIssue,
                            version.contentVersion,
                            states.toTypedArray(),
                            broadcastedIssue.id
                        )
                    }

                    else -> notInstalledState(version)
                }
            }
        }
    }

    /**
     * Delete the state listener set with JavaScript call [addContentStateListener] for the given [params]
     * (a [String]-encoded [ContentStateListenerParams] DTO).
     */
    @JavascriptInterface
    fun removeContentStateListener(params: String) {
        // There is no callback here: unparsable params are logged and the call returns without
        // effect.
        val listenerParams: ContentStateListenerParams? = try {
            gson.fromJson(
                params,
                ContentStateListenerParams::class.java
            )
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(params, e))
            null
        }

        listenerParams ?: return

        // The key must be built exactly as in addContentStateListener, for example
        // "contentState_42_3"; a null id or version becomes the text "null" in the key.
        val jobKey = "contentState_" + (listenerParams.contentId) + "_" + (listenerParams.contentVersion)
        // Removing the entry and cancelling it happen together, and an unknown key is a no-op.
        jobs.remove(jobKey)?.cancel()
    }

    /**
     * Adds a listener reporting content state changes for the given [params]
     * (a [String]-encoded [ContentStateListenerParams] DTO).
     *
     * The listener can be removed by calling [removeContentStateListener] with the same [params].
     *
     * When multiple listeners are added for the same content ID and version, an exception is thrown.
     */
    @JavascriptInterface
    fun addContentStateListener(
        params: String
    ) {
        val listenerParams: ContentStateListenerParams? = try {
            gson.fromJson(params, ContentStateListenerParams::class.java)
        } catch (e: JsonSyntaxException) {
            logger.debug(JavaScriptApiUtilParseAsClosure(params, e))
            null
        }

        listenerParams ?: return

        val publicationId = listenerParams.publicationId
        val contentId = listenerParams.contentId
        val contentVersion = listenerParams.contentVersion

        val jobKey = "contentState_" + contentId + "_" + contentVersion

        // There is no launched scope here, so a duplicate id and version throws
        // IllegalStateException straight back to the JavaScript caller, not through a callback.
        check(jobKey !in jobs) {
            "Cannot add listener for same contentId and version"
        }

        // Null emissions from the repository are dropped. transformLatest cancels the state
        // computation for an older emission when a newer one arrives, distinctUntilChanged
        // suppresses repeated equal states, and flowOn moves everything upstream of it to the io
        // dispatcher.
        val contentStateFlow =
            catalogRepository.observeContent(contentId)
                .filterNotNull()
                .transformLatest(
                    ContentJavaScriptInterfaceAddContentStateListenerInlinedFlatMapLatestClosure(
                        this,
                        publicationId,
                        contentId,
                        contentVersion
                    )
                )
                .distinctUntilChanged()
                .flowOn(dispatcherProvider.io)

        // The handle is stored under jobKey so that removeContentStateListener can find and cancel
        // it.
        jobs[jobKey] = contentStateFlow.subscribeListener(jobKey)
    }

    /**
     * Loads the local contents on the default dispatcher and passes them to the [callbackId].
     */
    @JavascriptInterface
    fun getLocalContents(callbackId: String) {
        // The closure does the loading on the default dispatcher, and its value becomes the
        // callback result.
        scope.launchForResult(callbackId) {
            withContext(
                dispatcherProvider.default,
                ContentJavaScriptInterfaceGetLocalContentsClosure1x1(this@ContentJavaScriptInterface)
            )
        }
    }

    /**
     * Synchronize the contents with the given content IDs with the backend.
     *
     * The contents are specified by the content IDs contained in [content].
     */
    @JavascriptInterface
    fun syncLocalContents(callbackId: String, content: String?) {
        scope.launchWithNoResult(callbackId) {
            val parsed = try {
                gson.fromJson(
                    content,
                    SyncLocalContentsParams::class.java
                )
            } catch (e: JsonSyntaxException) {
                logger.debug(JavaScriptApiUtilParseAsClosure(content, e))
                null
            }
            val syncParams = parsed.requiredArgument()
            // An empty or missing id list is rejected before the connectivity check.
            val contentIds = syncParams.contentIds.requiredNonEmptyList { "contentIds is missing" }

            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            } else {
                val catalogIssues = catalogRepository.syncContents(contentIds)
                // join waits for the sync to finish; the synced contents themselves are not read
                // here.
                catalogIssues.join()
            }
        }
    }

    /**
     * Chooses where the issues for open come from. Preview requests read only the local database.
     * When offline, the database is read and an OfflineException is raised if nothing is found.
     * When online, fetchIssues is tried, OfflineException is rethrown, and any other failure is
     * logged before falling back to the database.
     */
    internal suspend fun filteredIssues(
        issueIds: List<String>,
        document: OpenParams
    ): List<BundleSourceExtended> = when {
        document.isPreview -> loadFromDatabase(
            issueIds
        )
        !connectivityService.isConnected() -> {
            val fromDatabase = loadFromDatabase(issueIds)
            // Connectivity is checked again after the database read; if the device came back
            // online in the meantime, the empty list is returned and open reports NO_ISSUES_FOUND.
            if (fromDatabase.isEmpty() && !connectivityService.isConnected()) {
                throw OfflineException()
            }

            fromDatabase
        }
        else -> try {
            downloadableIssueService.fetchIssues(issueIds)
        } catch (e: Exception) {
            if (e is OfflineException) {
                throw e
            } else {
                Companion
                    .logger
                    .error(e, ContentJavaScriptInterfaceFilteredIssuesClosure2(e))

                loadFromDatabase(issueIds)
            }
        }
    }

    /**
     * Aggregates post states into one bundle state. All COMPLETE gives COMPLETE, and any post not
     * NOT_INSTALLED gives INCOMPLETE (COMPLETE plus NOT_INSTALLED is INCOMPLETE); otherwise the
     * result is NOT_INSTALLED. Progress is the integer mean, so 100 and 33 give 66. Needs at least
     * one post, since size is the divisor. updateAvailable is true when the stored bundle version
     * differs from catalogBundleVersion, and error is the first non-null post error.
     */
    internal fun buildIssueContentState(
        catalogBundle: DatabaseCatalogBundle,
        catalogBundleVersion: Int,
        states: Array<Pair<CatalogPost, IssueState>>,
        contentId: String
    ): CatalogContentState {
        val contentStates = states
            .map { (post, state) -> state.toIssueState(post.id).toCatalogContentState() }
        val aggregated = when {
            contentStates.all { it.installState == CatalogIssueInstallState.COMPLETE } -> CatalogIssueInstallState.COMPLETE
            contentStates.any { it.installState != CatalogIssueInstallState.NOT_INSTALLED } -> CatalogIssueInstallState.INCOMPLETE
            else -> CatalogIssueInstallState.NOT_INSTALLED
        }
        return CatalogContentState(
            contentId = contentId,
            installState = aggregated,
            updateAvailable = catalogBundle.version != catalogBundleVersion,
            downloading = contentStates.any { it.downloading },
            progress = (contentStates.sumOf { it.progress } / contentStates.size),
            error = contentStates.firstNotNullOfOrNull { it.error }
        )
    }

    /**
     * Reads the bundle's install state by relative path and version and tags it with the bundle
     * id.
     */
    internal suspend fun DatabaseCatalogBundle.getContentState(): CatalogIssueState =
        issueContentManager.getIssueState(
            relativePath,
            version
        )
            .toIssueState(id)

    /**
     * Reads the issue's install state by relative path and version and tags it with the issue id.
     */
    internal suspend fun DatabaseCatalogIssue.getContentState(): CatalogIssueState =
        issueContentManager.getIssueState(
            relativePath,
            version
        )
            .toIssueState(id)

    /**
     * Reads the post's install state by relative path and version and tags it with the post id.
     */
    internal suspend fun CatalogPost.getContentState(): CatalogIssueState =
        issueContentManager.getIssueState(
            relativePath,
            version
        )
            .toIssueState(id)

    /**
     * Reads the preview issue's install state by relative path and version and tags it with its
     * id.
     */
    internal suspend fun PreviewIssue.getContentState(): CatalogIssueState =
        issueContentManager.getIssueState(
            relativePath,
            version
        )
            .toIssueState(id)

    /**
     * Keeps request order and drops ids with no stored issue. Preview issues need non-empty
     * contents, catalog issues must also be purchased, and every other stored type is dropped.
     */
    internal suspend fun loadFromDatabase(issueIds: List<String>): List<BundleSourceExtended> {
        return issueIds.mapNotNull { issueId ->
            val issue = downloadableIssueService.getStoredIssue(issueId)
            when {
                issue is PreviewIssue && issue.issueContents.isNotEmpty() -> issue
                issue is DatabaseCatalogIssue -> issue.takeIf { it.isPurchased && it.issueContents.isNotEmpty() }
                else -> null
            }
        }
    }

    /**
     * Fallback state for content with no local data: not installed, not downloading, zero
     * progress, no update and no error.
     */
    internal fun notInstalledState(version: ContentVersion): CatalogContentState {
        return CatalogContentState(
            contentId = version.contentId,
            installState = CatalogIssueInstallState.NOT_INSTALLED,
            updateAvailable = false,
            downloading = false,
            progress = 0,
            error = null
        )
    }

    /**
     * Copies id, alias and index unchanged; the element is mapped only when the DTO has one.
     */
    internal fun InitialPage.toInitialPageInfo(): OpenContentParams.InitialPageInfo =
        OpenContentParams.InitialPageInfo(
            id = id,
            alias = alias,
            index = index,
            initialElement = initialElement?.toInitialElementInfo()
        )

    /**
     * An element must name a non-blank aliasOrId, and a missing alignment defaults to TOP_LEFT.
     */
    private fun InitialElement.toInitialElementInfo(): OpenContentParams.InitialPageInfo.InitialElementInfo =
        OpenContentParams.InitialPageInfo.InitialElementInfo(
            aliasOrId = aliasOrId.requiredNotBlank { "initialElement.aliasOrId is missing" },
            alignment = alignment?.toContentElementAlignment()
                ?: OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_LEFT
        )

    /**
     * Maps each of the nine DTO alignments to the value of the same name. Because when is used as
     * an expression, every value must have a branch.
     */
    private fun ElementAlignment.toContentElementAlignment(): OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment =
        when (this) {
            ElementAlignment.TOP_LEFT -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_LEFT
            ElementAlignment.TOP_CENTER -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_CENTER
            ElementAlignment.TOP_RIGHT -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.TOP_RIGHT
            ElementAlignment.CENTER_LEFT -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.CENTER_LEFT
            ElementAlignment.CENTER_CENTER -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.CENTER_CENTER
            ElementAlignment.CENTER_RIGHT -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.CENTER_RIGHT
            ElementAlignment.BOTTOM_LEFT -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.BOTTOM_LEFT
            ElementAlignment.BOTTOM_CENTER -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.BOTTOM_CENTER
            ElementAlignment.BOTTOM_RIGHT -> OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment.BOTTOM_RIGHT
        }

    /**
     * KLogging supplies the Companion.logger used for fetch failures in filteredIssues.
     */
    companion object : KLogging() {
        /**
         * Optional tracking keys are compared after uppercasing, so every entry here must itself
         * be uppercase.
         */
        internal val reservedTrackingKeys = listOf(
            "ISSUE_ID", "ISSUE_NAME", "PUBLICATION_ID", "PUBLICATION_NAME", "PAGE_ID", "PAGE_LABEL",
            "PAGE_TITLE", "PAGE_SECTION", "PAGE_ALIAS", "PAGE_NUMBER", "PAGE_INDEX"
        )

        /**
         * Any uppercased optional tracking key starting with one of these prefixes is rejected
         * with ILLEGAL_ARGUMENTS.
         */
        internal val propertyPrefixes = listOf("PROPERTY_")
    }
}
