/*
 * Turns a kiosk URI into the info used to open content at a page and element, or null when the URI
 * is not a kiosk issue link. `parse` tries the issue-and-page pattern first and then the
 * issue-only pattern. Issue-and-page URIs always yield page info. Issue-only URIs yield info only
 * when a non-blank fragment names an element. The element's alignment comes from the "align" query
 * parameter.
 */
package com.raltalor.purple.android

import android.net.Uri
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo.InitialElementInfo
import java.util.regex.Matcher
import java.util.regex.Pattern

object KioskUriParser {
    private val issuePattern: Pattern = Pattern.compile("purple://kiosk/issue/(.*)/open.*")
    private val issuePagePattern: Pattern = Pattern.compile("purple://kiosk/issue/(.*)/page/(.*)/open.*")
    private val aliasPattern: Pattern = Pattern.compile("^alias/(.+)$")
    private val indexPattern: Pattern = Pattern.compile("^index/(\\d+)$")

    private fun parseElementInfo(kioskUri: Uri): OpenContentParams.InitialPageInfo.InitialElementInfo? {
        val fragment = kioskUri.fragment
        // A null or blank fragment means no element is targeted.
        return if (fragment.isNullOrBlank()) {
            null
        } else {
            val align = kioskUri.getQueryParameter("align")
            val alignment = if (align != null) {
                parseAlignment(align)
            } else {
                InitialElementInfo.ContentElementAlignment.TOP_LEFT
            }
            InitialPageInfo.InitialElementInfo(fragment, alignment)
        }
    }

    /**
     * The match ignores case, so "top_left" selects TOP_LEFT. Unknown values also fall back to
     * TOP_LEFT.
     */
    private fun parseAlignment(align: String): InitialElementInfo.ContentElementAlignment {
        return InitialElementInfo.ContentElementAlignment.values().firstOrNull {
            it.name.equals(align, true)
        } ?: InitialElementInfo.ContentElementAlignment.TOP_LEFT
    }

    private fun buildFragmentPageInfo(kioskUri: Uri): InitialPageInfo? {
        val initialElementInfo = parseElementInfo(kioskUri)
        return if (initialElementInfo == null) {
            null
        } else {
            // Issue-only URIs carry no alias or id, so page index 0 is used with the fragment's
            // element.
            InitialPageInfo(null, null, 0, initialElementInfo)
        }
    }

    private fun buildPageInfo(kioskUri: Uri, matcher: Matcher): InitialPageInfo {
        val pageString = matcher.group(2).orEmpty()
        val aliasMatcher = aliasPattern.matcher(pageString)
        val indexMatcher = indexPattern.matcher(pageString)
        val initialElementInfo = parseElementInfo(kioskUri)

        return when {
            // The alias pattern is checked first. "alias/intro" gives alias "intro", "index/12"
            // gives index 12, and anything else, such as "p7", is used as the page id.
            aliasMatcher.matches() -> InitialPageInfo(
                alias = aliasMatcher.group(1),
                initialElement = initialElementInfo
            )

            // `toInt` throws NumberFormatException for digit runs beyond the Int range.
            indexMatcher.matches() -> InitialPageInfo(
                index = indexMatcher.group(1).orEmpty().toInt(),
                initialElement = initialElementInfo
            )

            else -> InitialPageInfo(
                id = pageString,
                initialElement = initialElementInfo
            )
        }
    }

    @JvmStatic
    fun parse(uri: Uri): InitialPageInfo? {
        val uriString = uri.toString()
        val issuePageMatcher = issuePagePattern.matcher(uriString)
        val issueMatcher = issuePattern.matcher(uriString)
        return when {
            // This order is required. The issue pattern's greedy group also matches page URIs,
            // capturing "X/page/Y" as the issue.
            issuePageMatcher.matches() -> buildPageInfo(uri, issuePageMatcher)

            issueMatcher.matches() -> buildFragmentPageInfo(uri)

            else -> null
        }
    }
}
