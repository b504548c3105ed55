/*
 * Connects a WebView's JavaScript to the app's bookmark repository. Script calls createBookmark,
 * deleteBookmark or getBookmarks with a callback id and JSON parameters. Each call runs its block
 * through launchForResult in the base class's scope, which is handed the block's value for that
 * callback id. A new bookmark is filled either from the issue and page a ContentLoader currently
 * holds, or from ids sent by the script. Stored bookmarks are mapped back to bundle, post or issue
 * models by their issueType, and their thumbnail paths become URLs or resource URIs.
 */
package com.raltalor.purple.android.ui.web.bookmark

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.injection.ContentLoader
import bookmark.model.BundleBookmark
import bookmark.model.GetBookmarksResult
import bookmark.model.IssueBookmark
import bookmark.model.PostBookmarkData
import bookmark.model.Bookmark as Bookmark2
import bookmark.model.CreateBookmarkParams
import bookmark.model.DeleteBookmarkParams
import com.raltalor.purple.android.bookmarks.Bookmark
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.bookmarks.PurpleBookmark
import com.raltalor.purple.android.catalog.graphql.ContentType
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File

/**
 * issuePagesPager decides createBookmark's path: when it is non-null, every new bookmark is tied
 * to the content the loader currently holds, whatever ids the script sends.
 */
class BookmarkJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val bookmarkManager: BookmarkRepository,
    private val issuePagesPager: ContentLoader? = null
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    companion object : KLogging()

    private suspend fun createBookmarkForCurrentContent(
        issuePagesPager: ContentLoader,
        newBookmark: PurpleBookmark,
        createBookmarkParams: CreateBookmarkParams
    ): Bookmark {
        /**
         * Both lookups must succeed before any field is set, so a missing issue or page ends the
         * block with an exception and nothing is stored.
         */
        val currentIssue = issuePagesPager.getIssue() ?: throw IllegalStateException("No issue available")
        val currentPage = issuePagesPager.getContent() ?: throw IllegalStateException("No page available")

        newBookmark.apply {
            presenter = issuePagesPager.contentPresenter.name
            issueType = "ISSUE"
            pageId = currentPage.id
            pageAlias = currentPage.alias
            pageIndex = currentPage.pageIndex
            pageLabel = currentPage.pageLabel
            issueId = currentIssue.id
            contentName = currentIssue.publication.name
            // Sharing fields are copied only when the page has sharing data; otherwise the
            // bookmark's three sharing fields are left as they were.
            if (currentPage.sharing != null) {
                sharingEnabled = true
                sharingText = currentPage.sharing?.text
                sharingUrl = currentPage.sharing?.externalUrl
            }
            customData = createBookmarkParams.customData ?: emptyMap()
        }
        /**
         * With no thumbnail URL from the script, the repository gets the cover bitmap to build a
         * screenshot. Given a URL, it is stored as the thumbnail path and the bookmark is added as
         * is.
         */
        return if (createBookmarkParams.thumbnailURL.isNullOrBlank()) {
            bookmarkManager.createBookmarkWithScreenshot(newBookmark, issuePagesPager.getCoverBitmap())
        } else {
            newBookmark.thumbnailPath = createBookmarkParams.thumbnailURL
            bookmarkManager.addBookmark(newBookmark)
        }
    }

    /**
     * issueId holds the content id for every type here. pageIdOverride lands in pageId, which
     * toBundleItem later reads back as postId.
     */
    internal suspend fun createBookmarkForOtherContent(
        newBookmark: PurpleBookmark,
        contentId: String,
        contentType: ContentType,
        createBookmarkParams: CreateBookmarkParams,
        pageIdOverride: String? = null
    ): Bookmark {
        return with(newBookmark) {
            issueId = contentId
            thumbnailPath = createBookmarkParams.thumbnailURL
            issueType = contentType.name
            presenter = "KioskContentPresenter"
            pageId = pageIdOverride
            // When sharing is requested, both the text and the URL go through requiredNotBlank,
            // each with its own message.
            if (createBookmarkParams.sharingEnabled == true) {
                sharingEnabled = true
                sharingText = createBookmarkParams.sharingText.requiredNotBlank { "No valid sharing text provided" }
                sharingUrl = createBookmarkParams.sharingURL.requiredNotBlank { "No valid sharing URL provided" }
            }
            customData = createBookmarkParams.customData ?: emptyMap()
            // with returns addBookmark's result, so the stored bookmark is what the caller gets.
            bookmarkManager.addBookmark(this)
        }
    }

    /**
     * "BUNDLE" and "POST" match the ContentType names written by createBookmarkForOtherContent.
     * "ISSUE", and any other or null value, becomes an IssueBookmark.
     */
    private fun Bookmark.toBookmarkItem(): Bookmark2 = when (issueType) {
        "BUNDLE" -> toBundleItem()
        "POST" -> toPostItem()
        else -> toPageItem()
    }

    /**
     * Null content id, title and description become empty strings, and a null created becomes 0. A
     * thumbnail path that parses as an http(s) URL is passed through, any other non-null path is
     * treated as a local file, and a null path stays null.
     */
    private fun Bookmark.toBundleItem(): Bookmark2 = BundleBookmark(
        contentId = issueId ?: "",
        id = id,
        title = title ?: "",
        description = section ?: "",
        sharingEnabled = sharingEnabled,
        sharingText = sharingText,
        sharingURL = sharingUrl,
        thumbnailURL = thumbnailPath?.toHttpUrlOrNull()?.toString() ?: thumbnailPath?.let { toBookmarkResourceUri(it) },
        customData = customData,
        createdAt = created ?: 0,
        postId = pageId
    )

    /**
     * Both contentId and issueId carry the stored issueId, with the page fields added.
     */
    private fun Bookmark.toPageItem(): Bookmark2 = IssueBookmark(
        contentId = issueId ?: "",
        id = id,
        title = title ?: "",
        description = section ?: "",
        sharingEnabled = sharingEnabled,
        sharingText = sharingText,
        sharingURL = sharingUrl,
        thumbnailURL = thumbnailPath?.toHttpUrlOrNull()?.toString() ?: thumbnailPath?.let { toBookmarkResourceUri(it) },
        customData = customData,
        createdAt = created ?: 0,
        pageId = pageId,
        pageLabel = pageLabel,
        pageIndex = pageIndex,
        issueId = issueId ?: ""
    )

    /**
     * Unlike the bundle and issue forms, a post item carries no page or post id.
     */
    private fun Bookmark.toPostItem(): Bookmark2 = PostBookmarkData(
        contentId = issueId ?: "",
        id = id,
        title = title ?: "",
        description = section ?: "",
        sharingEnabled = sharingEnabled,
        sharingText = sharingText,
        sharingURL = sharingUrl,
        thumbnailURL = thumbnailPath?.toHttpUrlOrNull()?.toString() ?: thumbnailPath?.let { toBookmarkResourceUri(it) },
        customData = customData,
        createdAt = created ?: 0
    )

    // Exposes a locally stored thumbnail through the "resource" scheme.
    private fun toBookmarkResourceUri(path: String): String {
        val filesDir = webView.context.filesDir
        val directory = File(filesDir, "bookmarks")
        // A file at filesDir/bookmarks/abc/thumb.png gives the relative path abc/thumb.png, which
        // is appended under the bookmarks authority.
        val bundleUri = File(path).relativeTo(directory)
        return Uri.Builder()
            .scheme("resource")
            .authority("bookmarks")
            .appendPath(bundleUri.path)
            .build()
            .toString()
    }

    @JavascriptInterface
    fun createBookmark(callbackId: String, params: String?) {
        scope.launchForResult(callbackId) {
            val createBookmarkParams = parseAs<CreateBookmarkParams>(params).requiredArgument()
            // Title and description are required on every path, before the content source is
            // chosen.
            val newBookmark = PurpleBookmark().apply {
                title = createBookmarkParams.title.requiredNotBlank { "No valid title provided" }
                section = createBookmarkParams.description.requiredNotBlank { "No valid description provided" }
            }
            // A loader takes precedence, then bundleId, then postId, then issueId. For example,
            // with no loader, {bundleId:"b1", postId:"p2"} stores issueId b1, type BUNDLE and
            // pageId p2. {postId:"p2"} alone stores p2 as a POST.
            val bookmark = if (issuePagesPager != null) {
                createBookmarkForCurrentContent(issuePagesPager, newBookmark, createBookmarkParams)
            } else if (createBookmarkParams.bundleId != null) {
                createBookmarkForOtherContent(
                    newBookmark,
                    createBookmarkParams.bundleId,
                    ContentType.BUNDLE,
                    createBookmarkParams,
                    createBookmarkParams.postId
                )
            } else {
                val postId = createBookmarkParams.postId
                createBookmarkForOtherContent(
                    newBookmark,
                    postId ?: createBookmarkParams.issueId.requiredNotBlank { "No valid content id provided" },
                    if (postId != null) ContentType.POST else ContentType.ISSUE,
                    createBookmarkParams
                )
            }
            // The same conversion getBookmarks uses, so the script receives created and listed
            // bookmarks in one shape.
            bookmark.toBookmarkItem()
        }
    }

    @JavascriptInterface
    fun deleteBookmark(callbackId: String, params: String?) {
        scope.launchForResult(callbackId) {
            val deleteBookmarkParams = parseAs<DeleteBookmarkParams>(params).requiredArgument()
            // The id must be non-blank before the repository is asked to delete.
            bookmarkManager.deleteBookmark(deleteBookmarkParams.id.requiredNotBlank { "No valid id provided" })
        }
    }

    @JavascriptInterface
    fun getBookmarks(callbackId: String) {
        scope.launchForResult(callbackId) {
            val bookmarks = bookmarkManager.getAllBookmarks()
            // Every stored bookmark is converted, so an empty repository yields a result with an
            // empty list.
            GetBookmarksResult(bookmarks.map { it.toBookmarkItem() })
        }
    }
}
