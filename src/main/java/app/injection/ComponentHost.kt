package app.injection

import com.raltalor.purple.android.presenter.storytelling.IssuePagerComponent

/**
 * A fragment or context that holds the [IssuePagerComponent] of an opened issue, for the fragments it shows.
 */
interface ComponentHost {
    fun getInjector(): IssuePagerComponent
}
