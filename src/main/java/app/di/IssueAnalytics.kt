/*
 * Flattens an issue and its publication into an analytics Bundle under fixed snake_case keys. The
 * issue id passes through stripPreviewPrefix first, while the title, alias and publication fields
 * are copied unchanged.
 */
package app.di

import android.os.Bundle
import androidx.core.os.bundleOf
import app.catalog.model.Issue
import com.raltalor.purple.android.catalog.graphql.stripPreviewPrefix

object IssueAnalytics {
    @JvmStatic
    fun toAnalyticsBundle(downloadableIssue: Issue): Bundle {
        return bundleOf(
            "issue_id" to downloadableIssue.id.stripPreviewPrefix(),
            "issue_name" to downloadableIssue.title,
            "issue_alias" to downloadableIssue.alias,
            "publication_id" to downloadableIssue.publication.id,
            "publication_name" to downloadableIssue.publication.name
        )
    }
}
