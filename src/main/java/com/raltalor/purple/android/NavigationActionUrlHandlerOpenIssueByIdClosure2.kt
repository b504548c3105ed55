/*
 * Produces, on demand, message text naming an id whose issue was not found.
 */
package com.raltalor.purple.android

internal class NavigationActionUrlHandlerOpenIssueByIdClosure2(
    private val id: String
) : () -> Any {

    override fun invoke(): Any {
        return "Issue with id '$id' could not be found for opening."
    }
}
