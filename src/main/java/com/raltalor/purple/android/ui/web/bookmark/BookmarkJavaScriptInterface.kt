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
import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File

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
        val currentIssue = issuePagesPager.getCurrentIssue() ?: throw IllegalStateException("No issue available")
        val currentPage = issuePagesPager.getCurrentContent() ?: throw IllegalStateException("No page available")

        newBookmark.apply {
            contentPresenterClassName = issuePagesPager.contentPresenter.name
            contentType = "ISSUE"
            postId = currentPage.id
            postAlias = currentPage.alias
            postIndex = currentPage.pageIndex
            pageLabel = currentPage.pageLabel
            publicationId = currentIssue.id
            publicationName = currentIssue.publicationName()
            if (currentPage.sharing != null) {
                isSharingEnabled = true
                sharingHashText = currentPage.sharing?.text
                sharingHashUrl = currentPage.sharing?.externalUrl
            }
            customData = createBookmarkParams.customData ?: emptyMap()
        }
        return if (createBookmarkParams.thumbnailURL.isNullOrBlank()) {
            bookmarkManager.addBookmarkWithScreenshot(newBookmark, issuePagesPager.getCoverBitmap())
        } else {
            newBookmark.thumbnailCoverPath = createBookmarkParams.thumbnailURL
            bookmarkManager.addBookmark(newBookmark)
        }
    }

    internal suspend fun createBookmarkForOtherContent(
        newBookmark: PurpleBookmark,
        contentId: String,
        contentType: ContentType,
        createBookmarkParams: CreateBookmarkParams,
        pageIdOverride: String? = null
    ): Bookmark {
        return with(newBookmark) {
            publicationId = contentId
            thumbnailCoverPath = createBookmarkParams.thumbnailURL
            this.contentType = contentType.name
            contentPresenterClassName = "KioskContentPresenter"
            this.postId = pageIdOverride
            if (createBookmarkParams.sharingEnabled == true) {
                isSharingEnabled = true
                sharingHashText = requireNotBlank(createBookmarkParams.sharingText) { "No valid sharing text provided" }
                sharingHashUrl = requireNotBlank(createBookmarkParams.sharingURL) { "No valid sharing URL provided" }
            }
            customData = createBookmarkParams.customData ?: emptyMap()
            bookmarkManager.addBookmark(this)
        }
    }

    private fun Bookmark.toBookmarkItem(): Bookmark2 = when (contentType) {
        "BUNDLE" -> toBundleItem()
        "POST" -> toPostItem()
        else -> toPageItem()
    }

    private fun Bookmark.toBundleItem(): Bookmark2 = BundleBookmark(
        contentId = publicationId ?: "",
        id = id,
        title = title ?: "",
        description = section ?: "",
        sharingEnabled = isSharingEnabled,
        sharingText = sharingText,
        sharingURL = sharingUrl,
        thumbnailURL = thumbnailPath?.toHttpUrlOrNull()?.toString() ?: thumbnailPath?.let { toBookmarkResourceUri(it) },
        customData = customData,
        createdAt = createdAt ?: 0,
        postId = pageId
    )

    private fun Bookmark.toPageItem(): Bookmark2 = IssueBookmark(
        contentId = publicationId ?: "",
        id = id,
        title = title ?: "",
        description = section ?: "",
        sharingEnabled = isSharingEnabled,
        sharingText = sharingText,
        sharingURL = sharingUrl,
        thumbnailURL = thumbnailPath?.toHttpUrlOrNull()?.toString() ?: thumbnailPath?.let { toBookmarkResourceUri(it) },
        customData = customData,
        createdAt = createdAt ?: 0,
        pageId = pageId,
        pageLabel = pageLabel,
        pageIndex = postIndex,
        issueId = publicationId ?: ""
    )

    private fun Bookmark.toPostItem(): Bookmark2 = PostBookmarkData(
        contentId = publicationId ?: "",
        id = id,
        title = title ?: "",
        description = section ?: "",
        sharingEnabled = isSharingEnabled,
        sharingText = sharingText,
        sharingURL = sharingUrl,
        thumbnailURL = thumbnailPath?.toHttpUrlOrNull()?.toString() ?: thumbnailPath?.let { toBookmarkResourceUri(it) },
        customData = customData,
        createdAt = createdAt ?: 0
    )

    // Exposes a locally stored thumbnail through the "resource" scheme.
    private fun toBookmarkResourceUri(path: String): String {
        val filesDir = webView.context.filesDir
        val directory = File(filesDir, "bookmarks")
        val bundleUri = File(path).resolve(directory)
        return Uri.Builder()
            .scheme("resource")
            .authority("bookmarks")
            .appendPath(bundleUri.path)
            .build()
            .toString()
    }

    @JavascriptInterface
    fun createBookmark(callbackId: String, params: String?) {
        coroutineScope.runCommandAsync(callbackId) {
            val createBookmarkParams = parseParams(params, CreateBookmarkParams::class.java)
            val newBookmark = PurpleBookmark().apply {
                title = requireValue(createBookmarkParams.title) { "No valid title provided" }
                section = requireValue(createBookmarkParams.description) { "No valid description provided" }
            }
            val bookmark = if (issuePagesPager != null) {
                createBookmarkForCurrentContent(issuePagesPager, newBookmark, createBookmarkParams)
            } else {
                createBookmarkForOtherContent(
                    newBookmark,
                    createBookmarkParams.contentId,
                    createBookmarkParams.contentType,
                    createBookmarkParams
                )
            }
            bookmark.toBookmarkItem()
        }
    }

    @JavascriptInterface
    fun deleteBookmark(callbackId: String, params: String?) {
        coroutineScope.runCommandSync(callbackId) {
            val deleteBookmarkParams = parseParams(params, DeleteBookmarkParams::class.java)
            bookmarkManager.deleteBookmark(deleteBookmarkParams.id)
        }
    }

    @JavascriptInterface
    fun getBookmarks(callbackId: String) {
        coroutineScope.runCommandAsync(callbackId) {
            val bookmarks = bookmarkManager.getAllBookmarks()
            GetBookmarksResult(bookmarks.map { it.toBookmarkItem() })
        }
    }
}
