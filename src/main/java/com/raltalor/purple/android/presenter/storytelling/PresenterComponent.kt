package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.kiosk.OpenContentParams
import app.injection.ContentInfo as ContentLoaderModule

/**
 * The injector of one opened content (its loader fragment and, through the [IssuePagerComponent], its pager):
 * a subcomponent of the activity's [com.raltalor.purple.android.AppComponent].
 */
interface PresenterComponent {

    fun inject(fragment: ContentLoaderFragment)

    fun issuePagerComponentBuilder(): IssuePagerComponent.Builder

    interface Builder {
        fun baseUrl(baseUrl: String): Builder

        fun issueId(issueId: String): Builder

        fun openContentParams(openContentParams: OpenContentParams): Builder

        fun contentLoaderModule(contentLoaderModule: ContentLoaderModule): Builder

        fun build(): PresenterComponent
    }
}
