/*
 * Declares how storytelling screens are built: one fragment restored from saved engine state, and
 * one issue fragment built from an issue, its content bundle and an initial page that may be null.
 */
package app.injection

import androidx.fragment.app.Fragment
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment
import com.raltalor.purple.storytellingengine.android.BaseStorytellingFragment
import app.catalog.model.Issue

interface StorytellingFragmentFactory {
    fun createStorytellingFragment(arguments: BaseStorytellingFragment.SavedState): StorytellingFragment

    fun createIssueFragment(
        issue: Issue,
        contentBundle: ContentBundle,
        initialPage: OpenContentParams.InitialPageInfo?,
    ): Fragment
}
