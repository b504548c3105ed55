/*
 * Copies page and issue details into an event's optional parameters under fixed upper-case keys,
 * and each write through putParameter replaces any earlier value for that key.
 */
package com.raltalor.purple.android.tracking

import app.catalog.model.Issue
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

fun BaseTrackingEvent.putPageParameters(content: Content) {
    putParameter("PAGE_ID", content.id)
    putParameter("PAGE_ALIAS", content.alias)
    putParameter("PAGE_LABEL", content.pageLabel)
    putParameter("PAGE_INDEX", content.pageIndex.toString())
    putParameter("PAGE_NUMBER", content.pageNumber.toString())
    // A missing localized text becomes an empty string, so the parameter is still set.
    putParameter("PAGE_TITLE", ContentBundleUtils.getLocalizedText(content.titles) ?: "")
    putParameter("PAGE_SECTION", ContentBundleUtils.getLocalizedText(content.sections) ?: "")
}

fun BaseTrackingEvent.putIssueParameters(issue: Issue) {
    putParameter("ISSUE_ID", issue.id)
    putParameter("ISSUE_NAME", issue.title)
    putParameter("PUBLICATION_ID", issue.publication.id)
    putParameter("PUBLICATION_NAME", issue.publication.name)
    issue.publication.properties.forEach { (key, value) ->
        putParameter("PROPERTY_${key.uppercase()}", value)
    }
    // Issue properties are written after publication properties, so when both have a key such as
    // "format", both map to PROPERTY_FORMAT and the issue's value wins.
    issue.properties.forEach { (key, value) ->
        putParameter("PROPERTY_${key.uppercase()}", value)
    }
}
