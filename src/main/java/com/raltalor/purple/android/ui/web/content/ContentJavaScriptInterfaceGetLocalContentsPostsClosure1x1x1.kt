/*
 * Builds the local post list as a suspend block: each repository post gets its content state,
 * converted to a catalog state, and becomes a LocalContent entry.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.state.LocalContent
import app.catalog.state.toCatalogContentState
import app.catalog.state.toPostContent
import kotlinx.coroutines.CoroutineScope

internal class ContentJavaScriptInterfaceGetLocalContentsPostsClosure1x1x1(private val contentJavaScriptInterface: ContentJavaScriptInterface) :
    suspend (CoroutineScope) -> List<LocalContent> {
    override suspend fun invoke(scope: CoroutineScope): List<LocalContent> {
        // Order and count follow the repository result, so an empty result gives an empty list.
        return contentJavaScriptInterface.catalogRepository.getPosts()
            .map { post ->
                val state =
                    with(contentJavaScriptInterface) { post.getContentState() }.toCatalogContentState()
                post.toPostContent(state)
            }
    }
}
