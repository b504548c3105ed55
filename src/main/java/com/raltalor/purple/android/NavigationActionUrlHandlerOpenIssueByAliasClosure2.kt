/*
 * Produces, on demand, message text naming an alias whose issue was not found.
 */
package com.raltalor.purple.android

internal class NavigationActionUrlHandlerOpenIssueByAliasClosure2(
    private val alias: String
) : () -> Any {

    override fun invoke(): Any {
        return "Issue with alias '$alias' could not be found for opening."
    }
}
