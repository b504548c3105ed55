/*
 * Serves files of an issue's installed content to the web view. It answers 404 when the issue or
 * the file is missing, 403 when the issue is neither purchased nor a preview, and null after
 * logging any other error.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.raltalor.purple.android.kiosk.IssueContentManager
import content.storage.DownloadableIssueService
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import mu.KLogging

/** Serves `resource://issue/<issueId>/<file>` from the installed content of a purchased or preview issue. */
class IssueContentRequestHandler(
    private val downloadableIssueService: DownloadableIssueService,
    private val issueContentManager: IssueContentManager,
) : ResourceRequestHandler {

    override fun canHandle(url: String): Boolean = url.startsWith("resource://issue/")

    override fun handleRequest(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        val segments = webResourceRequest.url.pathSegments
        // At least two path segments are needed: the issue id and a file path.
        if (!canHandle(webResourceRequest.url.toString()) || segments.size < 2) {
            return null
        }
        val issueId = segments[0]
        val fileName = segments.drop(1).joinToString("/")
        val headers = mapOf(noStoreHeader(), corsHeader())
        return try {
            // runBlocking waits for the suspending lookup on the calling thread.
            val issue = runBlocking { downloadableIssueService.findIssue(issueId) }
                ?: return WebResourceResponse("text/plain", null, 404, "Not found", headers, null)
            if (!issue.isPurchased && !issue.isPreview) {
                return WebResourceResponse("text/plain", null, 403, "Forbidden", headers, null)
            }
            val stream = issueContentManager.getContentState(issue.contentId).openStream(fileName)
            // The MIME type is taken from the text after the last dot; a name without a dot uses
            // the whole name.
            WebResourceResponse(fileName.substringAfterLast(".").mimeType(), null, 200, "OK", headers, stream)
        } catch (e: FileNotFoundException) {
            WebResourceResponse("text/plain", null, 404, "Not found", headers, null)
        } catch (e: Exception) {
            logger.error(e) { "Error handling request: ${e.message}" }
            null
        }
    }

    companion object : KLogging()
}
