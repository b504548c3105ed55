/*
 * Two-value enum that labels content as either an article or an issue.
 */
package com.raltalor.purple.android.kiosk.purple.model

enum class IssueType {
    ARTICLE,
    ISSUE
}
