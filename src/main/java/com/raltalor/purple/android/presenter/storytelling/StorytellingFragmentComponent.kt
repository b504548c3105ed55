/*
 * Declares the component for opening storytelling content: its builder takes content info, an
 * issue ID, open parameters and a presenter name, and the built component injects
 * ContentLoaderFragment and hands out StorytellingInjector builders.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.kiosk.OpenContentParams
import app.injection.ContentInfo

interface StorytellingFragmentComponent {

    interface Builder {

        fun setModule(module: ContentInfo): Builder

        fun setIssueId(issueId: String): Builder

        fun setParams(params: OpenContentParams): Builder

        fun setContentPresenterName(name: String): Builder

        fun build(): StorytellingFragmentComponent
    }

    fun inject(contentLoaderFragment: ContentLoaderFragment)

    fun createInjector(): StorytellingInjector.Builder
}
