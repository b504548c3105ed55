/*
 * Supplies, only when invoked, the fixed message logged once the view is created.
 */
package com.raltalor.purple.android.presenter.storytelling

internal object IssuePagerFragmentOnCustomViewCreatedClosure : () -> Any {
    override fun invoke(): Any = "onViewCreated"
}
