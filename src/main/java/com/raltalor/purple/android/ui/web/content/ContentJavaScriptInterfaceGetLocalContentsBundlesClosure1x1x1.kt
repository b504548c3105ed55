/*
 * Builds the local bundle list as a suspend block: each repository bundle gets its content state,
 * which is converted to a catalog state and turned into a LocalContent entry.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.state.LocalContent
import app.catalog.state.toBundleContent
import app.catalog.state.toCatalogContentState
import kotlinx.coroutines.CoroutineScope

internal class ContentJavaScriptInterfaceGetLocalContentsBundlesClosure1x1x1(private val contentJavaScriptInterface: ContentJavaScriptInterface) :
    suspend (CoroutineScope) -> List<LocalContent> {
    override suspend fun invoke(scope: CoroutineScope): List<LocalContent> {
        // The with block brings the interface's member extension getContentState into scope for
        // each bundle.
        return contentJavaScriptInterface.catalogRepository.getBundles()
            .map { bundle ->
                val state =
                    with(contentJavaScriptInterface) { bundle.getContentState() }.toCatalogContentState()
                bundle.toBundleContent(state)
            }
    }
}
