package app.di

import android.net.Uri
import app.issue.Issue

interface IssueContentUrlBuilder {
    fun buildUri(issue: Issue, issueContentUrl: String): Uri
}
