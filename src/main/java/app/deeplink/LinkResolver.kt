package app.deeplink

import android.net.Uri
import java.util.regex.Pattern

object LinkResolver {
    
    /**
     * Exact-match entries are checked first, so they win over any route pattern.
     */
    private val actionUrlMap = mapOf(
        "pkapp:action/openKiosk" to "purple://kiosk/open",
        "pkapp:action/openChannelFeed" to "purple://kiosk/feed/open",
        "pkapp:action/openSubscriptions" to "purple://kiosk/subscriptions/open",
        "pkapp:action/openBookmarks" to "purple://app/bookmarks/open",
        "pkapp:action/openFeedback" to "purple://app/feedback/mail/open",
        "pkapp:action/openAppInformation" to "purple://app/info/open",
        "pkapp:action/openSettings" to "purple://app/settings/open",
        "pkapp:action/openTOC" to "purple://content/toc/open",
        "purple://app/share_app_or_issue_or_content" to "purple://app/share_app_or_issue_or_page"
    )
    
    /**
     * Keys are full-match regexes whose group 1 is spliced into the value's literal "(.*)"
     * placeholder.
     */
    private val routeRegexMap = mapOf(
        "pkapp:action/openIssueByID/(.*)" to "purple://kiosk/issue/(.*)/open.*",
        "pkapp:action/showDynamicContent/(.*)" to "purple://app/resource/dynamic/(.*)",
        "pkapp:action/purchase/(.*)" to "purple://kiosk/products/(.*)/purchase",
        "pkapp:action/shareContentPage/(.*)" to "purple://content/page/alias/(.*)/share",
        "pkapp:navigate/alias/(.*)" to "purple://content/page/alias/(.*)/open",
        "pkapp:navigate/index/(.*)" to "purple://content/page/index/(.*)/open"
    )
    
    @JvmStatic
    fun resolve(url: String?): String? {
        if (url == null) {
            return null
        }
        
        val exactMatch = actionUrlMap[url]
        if (exactMatch != null) {
            return exactMatch
        }
        
        for ((key, value) in routeRegexMap) {
            val matcher = Pattern.compile(key).matcher(url)
            if (matcher.matches()) {
                val param = matcher.group(1)
                return value.replace("(.*)", param ?: "")
            }
        }
        
        // Item links are mapped onto issue (and optionally page) open links
        if (Pattern.compile("pkitem://purple/(.*)").matcher(url).matches()) {
            // android.net.Uri takes "purple" as the host, so pathSegments begin after it.
            val uri = Uri.parse(url)
            val pathSegments = uri.pathSegments
            val segmentCount = pathSegments.size
            
            // An empty path leaves resourceId null, and the single-segment branch then returns the
            // original url.
            var resourceId = if (segmentCount > 0) pathSegments[0] else null
            if (!resourceId.isNullOrBlank() && "..".equals(resourceId, ignoreCase = true)) {
                resourceId = "current"
            }
            
            val fragment = uri.fragment
            val query = uri.query
            
            val baseUrl = if (segmentCount > 1) {
                val secondSegment = pathSegments[1]
                // The issue placeholder is filled first, then the page placeholder
                val placeholder = Pattern.quote("(.*)")
                val template = Regex(placeholder)
                    .replaceFirst("purple://kiosk/issue/(.*)/page/(.*)/open.*", resourceId!!)
                Regex(placeholder).replaceFirst(template, secondSegment)
            } else {
                "purple://kiosk/issue/(.*)/open.*"
                    .replace("(.*)", resourceId ?: return url)
            }
            
            // Strips every literal ".*" left over from the template, leaving a concrete URL.
            var result = baseUrl.replace(".*", "")
            
            // The original query and fragment are re-attached in URL order, query before fragment.
            if (!query.isNullOrBlank()) {
                result += "?$query"
            }
            
            if (!fragment.isNullOrBlank()) {
                result += "#$fragment"
            }
            
            return result
        }
        
        return url
    }
}
