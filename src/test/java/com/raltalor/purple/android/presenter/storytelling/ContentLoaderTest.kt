/*
 * Tests ContentLoaderFragmentViewModel with proxy fakes built by the proxy helper. The issue
 * service knows one issue, and the content manager records added issues, reports the issue as
 * completely installed and returns a marker directory for its content id. The bundle loader
 * asserts that it receives that same directory and returns a fixed bundle. After initialize, the
 * main looper is drained so that posted work finishes before the state is read. The known issue
 * must end Loaded with that bundle, and an unknown id must end InvalidRequest.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.app.Application
import android.os.Looper
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.Publication
import app.di.IssueState
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel.LoadState
import com.raltalor.purple.android.tracking.TrackingManager
import content.storage.ContentBundleLoader
import content.storage.ContentDirectory
import content.storage.DownloadableIssueService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.DefaultDispatcherProvider

/**
 * The content loader finds the issue, adds it to the content manager, follows its install state and, once the
 * issue is installed, loads its content bundle from the issue's files; an unknown issue is an invalid request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentLoaderTest {

    private val publication = Publication("pub-1", "Daily", PublicationType.KIOSK, false, CatalogPublicationTocStyle.SMALL, emptyMap())

    private val issue = DatabaseCatalogIssue(
        "issue-1", 1, "Monday", null, null, IssueType.ISSUE, 0L, 0L, false, false, emptySet(), null,
        "pub-1", false, false, emptyMap(), publication, emptyList()
    )

    /**
     * The id of each issue passed to addOrUpdateIssue.
     */
    private val addedIssues = mutableListOf<String>()

    /**
     * Answers every call with null; only the object's identity matters, and the bundle loader
     * checks it.
     */
    private val directory = proxy<ContentDirectory> { _, _ -> null }

    /**
     * addOrUpdateIssue records the id and returns true. observeItemState always emits
     * COMPLETELY_INSTALLED. getContentState returns the directory only for the known issue's
     * content id.
     */
    private val issueContentManager = proxy<IssueContentManager> { name, args ->
        when (name) {
            "addOrUpdateIssue" -> { addedIssues += (args[0] as DatabaseCatalogIssue).id; true }
            "observeItemState" -> flowOf(IssueState(installState = IssueInstallState.COMPLETELY_INSTALLED))
            "getContentState" -> directory.takeIf { args[0] == issue.contentId }
            else -> null
        }
    }

    /**
     * Only findIssue with the known id returns the issue; any other id gets null, which the
     * unknown-issue test expects to become InvalidRequest.
     */
    private val issueService = proxy<DownloadableIssueService> { name, args ->
        if (name == "findIssue" && args[0] == issue.id) issue else null
    }

    private val bundle = ContentBundle()

    /**
     * The assertSame proves that the view model passes on the directory it got from
     * getContentState, and not some other object.
     */
    private val bundleLoader = object : ContentBundleLoader {
        override suspend fun loadBundle(contentProvider: ContentDirectory): ContentBundle {
            assertSame(directory, contentProvider)
            return bundle
        }
    }

    /**
     * The issue id varies per test, while the content id and title always come from the known
     * issue.
     */
    private fun viewModel(issueId: String) = ContentLoaderFragmentViewModel(
        bundleLoader, issueContentManager, proxy<SoftBookmarkStore> { _, _ -> null }, proxy<TrackingManager> { _, _ -> null },
        issueService, DefaultDispatcherProvider(), issueId, issue.contentId, issue.title
    )

    @Test
    fun installedIssueIsLoadedWithItsContentBundle() {
        val viewModel = viewModel(issue.id)
        viewModel.initialize()
        // Drains the main looper so that work posted to the main dispatcher has run before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The issue is added to the content manager exactly once.
        assertEquals(listOf(issue.id), addedIssues)
        assertEquals(LoadState.Loaded(issue, bundle), viewModel.state.value)
    }

    @Test
    fun unknownIssueIsAnInvalidRequest() {
        val viewModel = viewModel("unknown")
        viewModel.initialize()
        shadowOf(Looper.getMainLooper()).idle()

        // An unknown issue id is expected to end in the InvalidRequest error state.
        assertEquals(LoadState.Error.InvalidRequest, viewModel.state.value)
    }

    /**
     * The reified type gives the interface to implement. InvocationHandler receives null args for
     * methods without parameters, so those are replaced by an empty array before answer sees them.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
