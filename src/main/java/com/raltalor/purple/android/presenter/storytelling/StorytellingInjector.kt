/*
 * Declares the injector for storytelling screens: its builder takes a StorytellingModule and an
 * IssuePagerFragment, and the built injector fills the presenter fragment, the issue pager and the
 * multi-page share dialog.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import app.injection.StorytellingModule

interface StorytellingInjector {

    /**
     * Instances come from StorytellingFragmentComponent.createInjector; each setter returns the
     * builder, so calls can be chained before build.
     */
    interface Builder {

        fun setFragmentModule(fragmentModule: StorytellingModule): Builder

        fun setIssuePagerFragment(issuePagerFragment: IssuePagerFragment): Builder

        fun build(): StorytellingInjector
    }

    fun injectPresenterFragment(presenterStorytellingFragment: PresenterStorytellingFragment)

    fun injectIssuePager(issuePagerFragment: IssuePagerFragment)

    fun injectShareDialog(shareDialogFragment: MultiPageShareDialogFragment)
}
