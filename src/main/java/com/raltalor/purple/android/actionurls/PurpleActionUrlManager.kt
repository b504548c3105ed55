/*
 * Routes an action URL either to an external app or to the registered handlers after rewriting it.
 * Handlers sit in an insertion-ordered set, and every add or remove publishes a fresh list
 * snapshot to a StateFlow, which makes supportedActionUrlsFlow re-combine each handler's pattern
 * flow. handleActionUrl maps the URL, strips the bundle id, normalizes the scheme, swaps the deep
 * link scheme for "purple", resolves and parses it, then either starts an ACTION_VIEW activity or
 * offers it to the handlers. handleActionUrlAsync launches that work on the main dispatcher, but
 * only for URLs matching the internal patterns.
 */
package com.raltalor.purple.android.actionurls

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink.InternalUrlPatterns
import app.deeplink.LinkResolver
import app.deeplink.SchemeNormalizer
import mu.KLogging
import app.util.UrlChecks
import app.navigation.DialogStrings
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class PurpleActionUrlManager(
    private val context: Context,
    private val actionUrlMapper: ActionUrlMapper,
    private val coroutineScope: CoroutineScope,
) : ActionUrlManager {
    /**
     * A LinkedHashSet keeps insertion order and ignores a handler that is added twice; the lookup
     * and dispatch methods both depend on this order.
     */
    private val handlers = LinkedHashSet<ActionUrlHandler>()

    /**
     * Holds a list copy of the set, so collectors never see the set change under them.
     */
    private val handlersFlow = MutableStateFlow(this.handlers.toList())

    /**
     * flatMapLatest drops the previous combine whenever the handler list changes, so patterns from
     * removed handlers stop being emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val supportedActionUrlsFlow: Flow<List<Pattern>> =
        handlersFlow.flatMapLatest { handlers ->
            combine(
                handlers.map { handler -> handler.supportedActionUrls },
            ) { it.toList().flatten() }
        }

    override val deepLinkScheme: String = context.getString(DialogStrings.deepLinkScheme)

    /**
     * Replaces occurrences of the app's deep link scheme with 'purple'.
     */
    private fun String.replacePurpleScheme(deepLinkScheme: String): String {
        return replace(deepLinkScheme, "purple")
    }

    override fun addActionUrlHandler(actionUrlHandler: ActionUrlHandler) {
        this.handlers.add(actionUrlHandler)
        this.handlersFlow.value = this.handlers.toList()
    }

    /**
     * The first handler in insertion order that returns a non-null flow wins, while
     * handleActionUrl tries the newest handler first.
     */
    override fun getBadgeCountForTargetUrl(targetUrl: String): Flow<Int>? {
        this.handlers.forEach { handler ->
            val flow = handler.getBadgeCountForTargetUrl(targetUrl)
            if (flow != null) {
                return flow
            }
        }
        return null
    }

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val mappedActionUrl = this.actionUrlMapper.map(actionUrl)
        var urlString = mappedActionUrl.uri.toString()
        val parameters = mappedActionUrl.attributes
        urlString = UrlChecks.removeBundleId(urlString, context.packageName)
        urlString = SchemeNormalizer.normalizeScheme(urlString)
        val deepLinkScheme = deepLinkScheme
        if (deepLinkScheme.isNotBlank()) {
            urlString = urlString.replacePurpleScheme(deepLinkScheme)
        }
        val resolvedUrlString = LinkResolver.resolve(urlString)
        if (resolvedUrlString == null) {
            return false
        }

        val uri = Uri.parse(resolvedUrlString)
        if (uri == null) {
            return false
        }

        val externalTarget = UrlChecks.getExternalTarget(uri)
        // A non-blank external target bypasses the handlers; the result is false when no activity
        // can take the intent.
        if (!externalTarget.isNullOrBlank()) {
            var handled = false
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                handled = true
            } catch (e: ActivityNotFoundException) {
                logger.error { "ActionUrl could not be handled externally: $uri" }
            }
            return handled
        }

        // Copying and reversing lets the most recently added handler try first, and later adds or
        // removes do not change this pass; any stops at the first true.
        val handlers = ArrayList(this.handlers).reversed()
        // Carries the resolved URI, the mapper's attributes and the caller's original source.
        val newActionUrl = ActionUrl(uri, parameters, actionUrl.source)
        return handlers.any { handler -> handler.handleActionUrl(newActionUrl) }.also {
            if (it.not()) {
                logger.warn { "Action url '$mappedActionUrl' was not handled" }
            }
        }
    }

    override fun handleActionUrlAsync(actionUrl: ActionUrl): Boolean {
        // The return value only says whether handling was launched, not whether any handler
        // accepted the URL.
        val needsHandling = InternalUrlPatterns.isInternal(actionUrl.uri.toString())
        if (needsHandling) {
            this.coroutineScope.launch(Dispatchers.Main.immediate) {
                handleActionUrl(actionUrl)
            }
        }
        return needsHandling
    }

    override fun removeActionUrlHandler(actionUrlHandler: ActionUrlHandler) {
        this.handlers.remove(actionUrlHandler)
        this.handlersFlow.value = this.handlers.toList()
    }

    /**
     * Supplies the logger used above.
     */
    companion object : KLogging()
}
