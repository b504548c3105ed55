/*
 * Zero-argument callable that clears the storytelling error container and then calls initialize()
 * on the fragment's view model.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.view.View
import databinding.ContentLoaderBinding as LoadingErrorBinding

internal class ContentLoaderFragmentShowLoadingErrorBindingClosure2x1x1x1(
    private val binding: LoadingErrorBinding,
    private val fragment: ContentLoaderFragment
) : () -> Unit {
    override fun invoke() {
        with(binding) {
            // GONE also frees the container's layout space, unlike INVISIBLE.
            containerStorytellingError.visibility = View.GONE
            with(fragment.viewModel) {
                initialize()
            }
        }
    }
}
