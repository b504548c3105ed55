/*
 * Produces, on demand, message text naming an external id whose issue was not found.
 */
package com.raltalor.purple.android

internal class NavigationActionUrlHandlerOpenIssueByExternalIdClosure2(
    private val externalId: String
) : () -> Any {

    override fun invoke(): Any {
        return "Issue with external id '$externalId' could not be found for opening."
    }
}
