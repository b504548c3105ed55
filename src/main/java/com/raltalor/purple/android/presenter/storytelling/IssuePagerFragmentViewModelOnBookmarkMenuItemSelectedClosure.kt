/*
 * Applies a bookmark menu action to the page shown by the given content, creating or removing
 * bookmarks through the view model. It first reads that page's existing bookmarks using the
 * configured issue id, then branches on the action. TOGGLE flips whether a bookmark is present,
 * ADD_ALWAYS adds one unless a bookmark with byte-identical storytelling state exists, REMOVE
 * deletes only when one exists, and ADD_ONCE adds only when none exists. Exceptions are logged and
 * not rethrown, and the screenshot bitmap is recycled on every path.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.graphics.Bitmap
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.BookmarkAction
import com.raltalor.purple.storytellingengine.android.StorytellingState
import app.catalog.model.Issue
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

internal class IssuePagerFragmentViewModelOnBookmarkMenuItemSelectedClosure(
    private val content: Content?,
    private val viewModel: IssuePagerFragmentViewModel,
    private val state: StorytellingState,
    private val action: BookmarkAction,
    private val issue: Issue,
    private val screenShot: Bitmap?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null content leaves no page to act on; this return still runs the finally block,
            // so the screenshot is recycled.
            if (content == null) return
            val pageIndex = content.pageIndex
            val existingBookmarks = viewModel.bookmarkManager.getPageBookmarks(
                viewModel.issuePagerConfiguration.issueId,
                pageIndex
            )
            val bmarkExists = existingBookmarks.isNotEmpty()
            // A serialization failure here is only logged and leaves stateBytes null, which only
            // the ADD_ALWAYS check reads; the create calls serialize again, and a failure there
            // reaches the outer catch.
            val stateBytes: ByteArray? = try {
                state.toBytes()
            } catch (e: IOException) {
                IssuePagerFragmentViewModel.logger.warn(e) { "Could not set state of bookmark: ${e.message}" }
                null
            }

            when (action) {
                BookmarkAction.TOGGLE -> if (bmarkExists) {
                    viewModel.removeBookmarksForPage(issue, pageIndex)
                } else {
                    viewModel.createBookmark(
                        issue = issue,
                        currentContent = content,
                        screenshot = screenShot,
                        storytellingState = state.toBytes()
                    )
                }

                BookmarkAction.ADD_ALWAYS -> {
                    // contentEquals compares array contents; when stateBytes is null, no bookmark
                    // that holds non-null state can match.
                    val identicalBookmarkExists = existingBookmarks.any { it.state.contentEquals(stateBytes) }
                    if (identicalBookmarkExists) {
                        IssuePagerFragmentViewModel.logger.debug { "bookmark already exists" }
                    } else {
                        viewModel.createBookmark(
                            issue = issue,
                            currentContent = content,
                            screenshot = screenShot,
                            storytellingState = state.toBytes()
                        )
                    }
                }

                BookmarkAction.REMOVE -> if (bmarkExists) viewModel.removeBookmarksForPage(issue, pageIndex)
                BookmarkAction.ADD_ONCE -> if (!bmarkExists) {
                    viewModel.createBookmark(
                        issue = issue,
                        currentContent = content,
                        screenshot = screenShot,
                        storytellingState = state.toBytes()
                    )
                }
            }
        } catch (e: Exception) {
            IssuePagerFragmentViewModel.logger.error(e) { "Error creating bookmark: ${e.message}" }
        } finally {
            screenShot?.recycle()
        }
    }
}
