/*
 * Supplies text from the throwable's toString, which includes its class name.
 */
package com.raltalor.purple.android.presenter.storytelling

internal class ContentLoaderFragmentViewModelOnErrorClosure(private val throwable: Throwable) : () -> String {
    override fun invoke() = "onError -> $throwable"
}
