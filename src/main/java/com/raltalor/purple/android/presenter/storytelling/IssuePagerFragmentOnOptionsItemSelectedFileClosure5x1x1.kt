/*
 * Suspend block that resolves a name to a path through the fragment's content provider and wraps
 * that path in a File.
 */
package com.raltalor.purple.android.presenter.storytelling

import kotlinx.coroutines.CoroutineScope

import java.io.File

internal class IssuePagerFragmentOnOptionsItemSelectedFileClosure5x1x1(
    private val fragment: IssuePagerFragment,
    private val name: String
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {

        // The provider is fetched anew from the fragment on every call rather than kept by this
        // block.
        val contentProvider = fragment.purpleContentProviderProvider.get()
        return File(contentProvider.resolvePath(name))
    }
}
