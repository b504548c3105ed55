package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import app.injection.StorytellingModule as IssuePagerModule

/**
 * The injector of an issue's pager and of the fragments that it shows: a subcomponent of the [PresenterComponent].
 */
interface IssuePagerComponent {

    fun inject(fragment: IssuePagerFragment)

    fun inject(fragment: MultiPageShareDialogFragment)

    fun inject(fragment: PresenterStorytellingFragment)

    interface Builder {
        fun fragment(fragment: IssuePagerFragment): Builder

        fun issuePagerModule(issuePagerModule: IssuePagerModule): Builder

        fun build(): IssuePagerComponent
    }
}
