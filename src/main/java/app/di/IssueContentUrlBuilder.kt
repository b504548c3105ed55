/*
 * Contract for turning an issue and its content URL into a final Uri.
 */
package app.di

import android.net.Uri
import app.catalog.model.Issue

interface IssueContentUrlBuilder {
    fun buildUri(issue: Issue, issueContentUrl: String): Uri
}
