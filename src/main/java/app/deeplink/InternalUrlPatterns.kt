/*
 * Holds precompiled regular expressions for the app's link formats and uses the scheme patterns to
 * classify a URL as internal. Most action patterns end in .*, so a trailing query or fragment
 * still passes matches(), and patterns with a (.*) group expose the variable segment as group 1.
 * JvmField makes each pattern a plain static field for Java callers.
 */
package app.deeplink

import java.util.regex.Pattern

object InternalUrlPatterns {
    @JvmField val kioskOpen: Pattern = Pattern.compile("purple://kiosk/open.*")
    @JvmField val feedOpen: Pattern = Pattern.compile("purple://kiosk/feed/open.*")
    @JvmField val tocOpen: Pattern = Pattern.compile("purple://content/toc/open.*")
    @JvmField val subscriptionsOpen: Pattern = Pattern.compile("purple://kiosk/subscriptions/open.*")
    @JvmField val onboardingAppStartOpen: Pattern = Pattern.compile("purple://app/onboarding/app_start/open.*")
    @JvmField val settingsOpen: Pattern = Pattern.compile("purple://app/settings/open.*")
    @JvmField val infoOpen: Pattern = Pattern.compile("purple://app/info/open.*")
    @JvmField val issueByIdOpen: Pattern = Pattern.compile("purple://kiosk/issue/(.*)/open.*")
    @JvmField val issuePageOpen: Pattern = Pattern.compile("purple://kiosk/issue/(.*)/page/(.*)/open.*")
    @JvmField val issueByExternalIdOpen: Pattern = Pattern.compile("purple://kiosk/issue/by_external_id/(.*)/open.*")
    @JvmField val bookmarksOpen: Pattern = Pattern.compile("purple://app/bookmarks/open.*")
    @JvmField val feedbackMailOpen: Pattern = Pattern.compile("purple://app/feedback/mail/open.*")
    @JvmField val productPurchase: Pattern = Pattern.compile("purple://kiosk/products/(.*)/purchase.*")
    @JvmField val contentPageOpen: Pattern = Pattern.compile("purple://content/page/(.*)/open.*")
    @JvmField val contentPageAliasOpen: Pattern = Pattern.compile("purple://content/page/alias/(.*)/open.*")
    @JvmField val contentPageIndexOpen: Pattern = Pattern.compile("purple://content/page/index/(.*)/open.*")
    @JvmField val contentPageAliasShare: Pattern = Pattern.compile("purple://content/page/alias/(.*)/share.*")
    @JvmField val shareAppOrIssue: Pattern = Pattern.compile("purple://app/share_app_or_issue.*")
    @JvmField val shareAppOrIssueOrPage: Pattern = Pattern.compile("purple://app/share_app_or_issue_or_page.*")
    @JvmField val storefrontResourceDynamic: Pattern = Pattern.compile("purple://storefront/resource/dynamic/(.*)")
    @JvmField val appResourceDynamic: Pattern = Pattern.compile("purple://app/resource/dynamic/(.*)")
    @JvmField val menuOpen: Pattern = Pattern.compile("purple://app/menu/open.*")
    @JvmField val menuClose: Pattern = Pattern.compile("purple://app/menu/close.*")
    @JvmField val menuToggle: Pattern = Pattern.compile("purple://app/menu/toggle.*")
    @JvmField val entitlementLoginOpen: Pattern = Pattern.compile("purple://kiosk/entitlement/login/open.*")
    @JvmField val entitlementLoginPerform: Pattern = Pattern.compile("purple://kiosk/entitlement/login/perform.*")
    @JvmField val entitlementLogoutPerform: Pattern = Pattern.compile("purple://kiosk/entitlement/logout/perform.*")
    @JvmField val bookmarkAdd: Pattern = Pattern.compile("purple://content/bookmark/add.*")
    @JvmField val homeOpen: Pattern = Pattern.compile("purple://app/home/open.*")
    /**
     * Group 1 takes the whole rest of the string, including any query, because the trailing .* is
     * left with nothing.
     */
    @JvmField val externalUrlOpen: Pattern = Pattern.compile("purple://app/open/external/url/(.*).*")
    @JvmField val entitlementLoginOauthStart: Pattern = Pattern.compile("purple://kiosk/entitlement/login/oauth/start.*")
    @JvmField val pushRegister: Pattern = Pattern.compile("purple://app/push/register.*")
    /**
     * With matches() the whole input must be a bare "alias/x" or "index/12" fragment, and index
     * accepts digits only.
     */
    @JvmField val aliasPattern: Pattern = Pattern.compile("alias/(.+)")
    @JvmField val indexPattern: Pattern = Pattern.compile("index/(\\d+)")
    /**
     * These two have no trailing .*, so matches() fails once a query or fragment is appended.
     */
    @JvmField val privacyManagerOpen: Pattern = Pattern.compile("purple://app/consent/privacy_manager/open")
    @JvmField val productsRestore: Pattern = Pattern.compile("purple://kiosk/products/restore")
    /**
     * The scheme checks need at least one character after the prefix, except mailto, which also
     * accepts a bare "mailto:".
     */
    @JvmField val purpleScheme: Pattern = Pattern.compile("purple://.+")
    @JvmField val pkappScheme: Pattern = Pattern.compile("pkapp://.+")
    @JvmField val pkitemScheme: Pattern = Pattern.compile("pkitem://.+")
    @JvmField val httpScheme: Pattern = Pattern.compile("https?://.+")
    @JvmField val telScheme: Pattern = Pattern.compile("tel:.+")
    @JvmField val mailtoScheme: Pattern = Pattern.compile("mailto:.*")

    @JvmField val issuePattern: Pattern = Pattern.compile("purple://kiosk/issue/(alias/[^/]+|[^/]*)(/page/.+)?/open.*")
    @JvmField val PASSTHROUGH_URL: Pattern = Pattern.compile("(?!(purple|pkapp|pkitem|https?|mailto|tel|resource):)[a-zA-Z][a-zA-Z0-9+.-]*:.+")
    @JvmField val DYNAMIC_RESOURCE_URL: Pattern = Pattern.compile("resource://dynamic/(.*)")

    /**
     * pkapp needs the "//" form, so "pkapp:action/openKiosk" returns false, and http and https
     * links are never counted as internal.
     */
    fun isInternal(url: String): Boolean {
        return purpleScheme.matcher(url).matches() ||
                pkappScheme.matcher(url).matches() ||
                pkitemScheme.matcher(url).matches() ||
                telScheme.matcher(url).matches() ||
                mailtoScheme.matcher(url).matches()
    }
}
