/*
 * Builds the local issue list as a suspend block: each catalog issue from the repository is given
 * its converted content state and mapped to a LocalContent entry.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.state.LocalContent
import app.catalog.state.toCatalogContentState
import app.catalog.state.toIssueContent
import kotlinx.coroutines.CoroutineScope

internal class ContentJavaScriptInterfaceGetLocalContentsIssuesClosure1x1x1(private val contentJavaScriptInterface: ContentJavaScriptInterface) :
    suspend (CoroutineScope) -> List<LocalContent> {
    override suspend fun invoke(scope: CoroutineScope): List<LocalContent> {
        // getContentState is a member extension of the interface, so it is called inside a with
        // block.
        return contentJavaScriptInterface.catalogRepository.catalogIssues()
            .map { issue ->
                val state =
                    with(contentJavaScriptInterface) { issue.getContentState() }.toCatalogContentState()
                issue.toIssueContent(state)
            }
    }
}
