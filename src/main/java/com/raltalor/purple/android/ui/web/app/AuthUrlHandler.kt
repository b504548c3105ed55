/*
 * Action URL handler for a pending authentication: it advertises one pattern for every URL that
 * starts with the prefix. When a URL arrives whose nonce parameter matches, it resumes the waiting
 * continuation with that full URL string.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.regex.Pattern
import kotlin.coroutines.resume

class AuthUrlHandler internal constructor(
    private val prefix: String,
    private val nonce: String,
    private val continuation: CancellableContinuation<String>
) : ActionUrlHandler {

    override val supportedActionUrls = MutableStateFlow(listOf(Pattern.compile("$prefix.*")))

    // Resumes the waiting authentication once the callback URL with the expected nonce arrives
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val url = actionUrl.uri.toString()
        // Both checks must pass: with nonce abc, prefix?nonce=abc resumes, while no nonce
        // parameter or any other value returns false.
        return if (url.startsWith(prefix) && actionUrl.uri.getQueryParameter("nonce") == nonce) {
            continuation.resume(url)
            true
        } else {
            false
        }
    }
}
