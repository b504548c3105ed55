/*
 * Builds the fragments the storytelling presenter shows: an issue pager for an issue, and a
 * presenter storytelling fragment restored from saved engine arguments. For an issue it reads the
 * table-of-contents style and the page-label flag from the issue's publication, then passes them
 * on with the content bundle, the preview flag and the optional initial page.
 */
package com.raltalor.purple.android.presenter.storytelling

import androidx.fragment.app.Fragment
import app.catalog.db.CatalogPost
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment
import app.injection.StorytellingFragmentFactory
import app.catalog.model.Issue

/**
 * Declared open so that a subclass can replace either factory method.
 */
open class DefaultStorytellingFragmentFactory : StorytellingFragmentFactory {

    /**
     * The same two publication fields are read for each of the three accepted issue types, because
     * each type exposes its own publication property.
     */
    override fun createIssueFragment(
        issue: Issue,
        contentBundle: ContentBundle,
        initialPage: OpenContentParams.InitialPageInfo?,
    ): Fragment {
        // Declared without an initializer; every branch below either assigns both values exactly
        // once or throws.
        val tocStyle: CatalogPublicationTocStyle
        val tocPageLabelsEnabled: Boolean
        if (issue is DatabaseCatalogIssue) {
            tocStyle = issue.publication.tocStyle
            tocPageLabelsEnabled = issue.publication.tocPageLabelsEnabled
        } else if (issue is PreviewIssue) {
            tocStyle = issue.publication.tocStyle
            tocPageLabelsEnabled = issue.publication.tocPageLabelsEnabled
        } else if (issue is CatalogPost) {
            tocStyle = issue.publication.tocStyle
            tocPageLabelsEnabled = issue.publication.tocPageLabelsEnabled
        } else {
            // Any other Issue implementation fails here with IllegalArgumentException, before any
            // fragment is created.
            throw IllegalArgumentException("Only DatabaseCatalogIssue and DatabaseCatalogPreviewIssue are supported, got $issue")
        }
        // The style is mapped by position, so the two enums must list their constants in the same
        // order; for example, ordinal 2 becomes the third TocStyle constant.
        return IssuePagerFragment.newInstance(
            issue = issue,
            contentBundle = contentBundle,
            false,
            tocStyle = TocStyle.values()[tocStyle.ordinal],
            tocPageLabelsEnabled = tocPageLabelsEnabled,
            isPreviewContent = issue.isPreview,
            initialPage = initialPage,
        )
    }

    /**
     * The saved arguments go straight to PresenterStorytellingFragment without being checked here.
     */
    override fun createStorytellingFragment(arguments: BaseStorytellingFragment.SavedState): StorytellingFragment {
        return PresenterStorytellingFragment.newInstance(arguments)
    }
}
