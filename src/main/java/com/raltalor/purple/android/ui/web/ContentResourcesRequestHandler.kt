package com.raltalor.purple.android.ui.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.content.ForbiddenException
import com.raltalor.purple.android.kiosk.IssueContentManager
import app.catalog.model.BundleSourceExtended
import app.catalog.model.Issue
import app.catalog.db.CatalogPost
import app.catalog.db.ContentSource
import app.catalog.db.DatabaseCatalogIssue
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import mu.KLogging

class ContentResourcesRequestHandler(
    private val issueContentManager: IssueContentManager,
    private val catalogRepository: GraphQLCatalogRepository,
) : ResourceRequestHandler {

    companion object : KLogging() {
        /**
         * The whole URL must match for canHandle to succeed; the groups are not read, since
         * handleResourceRequest takes the same parts from the URI path segments.
         */
        private val contentResourcePattern =
            """resource://content/(.+)/v/(\d+)/resource/(.+)""".toRegex()
    }

    // Headers sent with every response
    private val responseHeaders = mapOf(
        cacheControlHeader(),
        accessControlHeader(),
    )

    private fun accessControlHeader(origin: String = "*") = "Access-Control-Allow-Origin" to origin

    private fun cacheControlHeader() = "Cache-Control" to "no-store"

    override fun canHandle(url: String): Boolean {
        return contentResourcePattern.matches(url)
    }

    /**
     * Returns null for URLs this handler does not match; runBlocking holds the calling thread
     * until the suspend lookup and stream opening finish.
     */
    override fun handleRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        val uri = webResourceRequest.url
        val url = webResourceRequest.url.toString()
        return if (canHandle(url)) {
            runBlocking {
                handleResourceRequest(uri)
            }
        } else null
    }

    private suspend fun handleResourceRequest(uri: Uri): WebResourceResponse {
        try {
            val issueId = uri.pathSegments[0]
            val version = uri.pathSegments[2].toIntOrNull()
                ?: return badRequestResponse("Invalid version")
            val resourceId = uri.pathSegments[4]

            // A cached issue is used only if its version is at least the requested one; cached
            // version 5 serves a request for v/3, but a request for v/6 triggers a fetch.
            val cachedIssue = catalogRepository.findCachedIssue(issueId)
                ?: catalogRepository.findCachedContent(issueId)
            val issue: Issue = if (cachedIssue != null && cachedIssue.version >= version) {
                cachedIssue
            } else {
                // Only the first fetched result is used, and it must be an Issue or the request
                // gets a 404.
                val fetchedIssue = catalogRepository.getIssues(listOf(issueId), forceRefresh = false)
                    .firstOrNull() as? Issue
                    ?: return notFoundResponse("Content '$issueId' not found")
                // Contents must be loaded here because the resource lookup below searches
                // issueContents or postContents.
                when (fetchedIssue) {
                    is DatabaseCatalogIssue -> catalogRepository.loadIssueContents(fetchedIssue)
                    is CatalogPost -> catalogRepository.loadPostContents(fetchedIssue)
                    else -> return badRequestResponse("Content not a post or issue")
                }
                fetchedIssue
            }

            val resource = when (issue) {
                is DatabaseCatalogIssue -> issue.issueContents.find { it.id == resourceId }
                is CatalogPost -> issue.postContents.find { it.id == resourceId }
                else -> null
            } ?: return notFoundResponse("Resource not found")

            // Access needs a purchase or a preview flag; this runs after the resource lookup, so
            // an unknown resource gets 404 before any 403.
            if (!issue.isPurchased && !issue.isPreview) {
                return forbiddenResponse()
            }

            val issueContentState = issueContentManager.getContentState(issue.contentId)
            val inputStream = issueContentState.openStream(ContentSource.getFileName(resource).orEmpty())
            // Success always uses the generic octet-stream type, whatever the resource is.
            return WebResourceResponse(
                "application/octet-stream",
                null,
                200,
                "OK",
                responseHeaders,
                inputStream,
            )
        } catch (e: FileNotFoundException) {
            return notFoundResponse()
        } catch (e: ForbiddenException) {
            return forbiddenResponse()
        } catch (e: Exception) {
            logger().error(e) { "Unknown error handling request: ${e.message}" }
            return internalErrorResponse(e.message)
        }
    }

    /**
     * Like the builders below, it uses the message as reason phrase, or a default when null, and
     * sends no body.
     */
    private fun badRequestResponse(message: String?) =
        WebResourceResponse(
            "application/octet-stream",
            null,
            400,
            message ?: "Bad Request",
            responseHeaders,
            null,
        )

    private fun notFoundResponse(message: String? = null) =
        WebResourceResponse(
            "application/octet-stream",
            null,
            404,
            message ?: "Not found",
            responseHeaders,
            null,
        )

    private fun internalErrorResponse(message: String?) =
        WebResourceResponse(
            "application/octet-stream",
            null,
            500,
            message ?: "Internal server error",
            responseHeaders,
            null,
        )

    private fun forbiddenResponse(message: String? = null) =
        WebResourceResponse(
            "application/octet-stream",
            null,
            403,
            message ?: "Forbidden",
            responseHeaders,
            null,
        )
}
