/*
 * Bridges a WebView's JavaScript interface to Kotlin coroutines. Subclasses launch work in a
 * supervised scope on the main dispatcher, and each outcome becomes a script on window.purple run
 * through evaluateJavascript. One-shot calls carry a callback id: a launch helper runs the block,
 * serializes the result or error with gson, switches to the main dispatcher, reports it and then
 * deletes the callback. Flows subscribed with subscribeListener send each item as a listener event
 * under a key and remove that key from jobs when they stop. After releaseResources cancels the
 * scope and sets closed, the send methods return without running any script.
 */
package com.raltalor.purple.android.ui.web

import android.webkit.WebView
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Base class for JavaScript interfaces of a [WebView] that report results back
 * to the page through the `window.purple` callback functions.
 */
abstract class BaseJavaScriptInterface @JvmOverloads constructor(
    protected val webView: WebView,
    internal val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : Closeable {

    /**
     * The removals in subscribeListener sit above flowOn, so they run on the io dispatcher; that
     * is why the map must handle access from more than one thread.
     */
    protected val jobs: MutableMap<String, Job> = ConcurrentHashMap()

    /**
     * As a SupervisorJob, it keeps one failing child from cancelling its siblings or the scope.
     */
    private val supervisorJob = SupervisorJob()

    protected val scope = supervisorJob.scopeWithDispatcher(dispatcherProvider.main)

    private fun cancelSupervisor() {
        // This cancels only the running children and leaves the supervisor active, so the scope
        // can still launch new work afterwards.
        supervisorJob.cancelChildren()
    }

    open fun cancelJobs() {
        cancelSupervisor()
    }

    /**
     * The exception thrown here is caught inside a launch helper's block and reported to the page
     * as a callback error.
     */
    protected fun <T : Any> T?.requiredArgument(lazyMessage: () -> String = { "Required argument is missing" }): T {
        return this ?: throw IllegalArgumentException(lazyMessage())
    }

    /**
     * The check needs at least one non-null, non-blank element, but the result keeps blank ones;
     * [null, " ", "a"] returns [" ", "a"], while [null, " "] throws.
     */
    protected fun List<String?>?.requiredNonEmptyList(lazyMessage: () -> String): List<String> {
        if (this != null && filterNotNull().filterNot { it.isBlank() }.isNotEmpty()) {
            return filterNotNull()
        }
        throw IllegalArgumentException(lazyMessage())
    }

    protected fun String?.requiredNotBlank(lazyMessage: () -> String): String {
        if (this == null || isBlank()) {
            throw IllegalArgumentException(lazyMessage())
        }
        return this
    }

    private var onCloseListener: (() -> Unit)? = null

    /**
     * Only removes the key from jobs; the caller stores the returned Job under that key itself.
     * Errors are logged, not rethrown, so the scope is not cancelled.
     */
    protected fun <T> Flow<T>.subscribeListener(key: String): Job {
        return this
            .onEach { result ->
                sendListenerEvent(
                    key,
                    gson.toJson(result),
                )
            }
            .catch { error ->
                logger().error(error) { "Error while collecting flow: ${error.message}" }
                jobs.remove(key)
                onCloseListener?.invoke()
            }
            .onCompletion {
                jobs.remove(key)
                onCloseListener?.invoke()
            }
            .flowOn(dispatcherProvider.io)
            .launchIn(scope)
    }

    /**
     * While true, every send method returns at once and no script reaches the page.
     */
    private var closed = false

    internal fun sendCallbackError(callbackId: String, result: String) {
        if (closed) {
            return
        }
        // The result is spliced in raw as a JavaScript argument, so it must already be valid
        // script such as JSON text.
        val javascript = "window.purple._callCallbackWithError('$callbackId', $result);"
        webView.evaluateJavascript(javascript, null)
        deleteCallback(callbackId)
        onCloseListener?.invoke()
    }

    internal fun sendCallbackResult(callbackId: String, result: String) {
        if (closed) {
            return
        }
        val javascript = "window.purple._callCallbackWithResult('$callbackId', $result);"
        webView.evaluateJavascript(javascript, null)
        deleteCallback(callbackId)
        onCloseListener?.invoke()
    }

    internal fun sendCallbackWithoutResult(callbackId: String) {
        if (closed) {
            return
        }
        // The result function gets only the id, so the page receives no value.
        val javascript = "window.purple._callCallbackWithResult('$callbackId');"
        webView.evaluateJavascript(javascript, null)
        deleteCallback(callbackId)
        onCloseListener?.invoke()
    }

    /**
     * No deleteCallback here, because listeners stay registered across many events.
     */
    protected fun sendListenerEvent(type: String, result: String) {
        if (closed) {
            return
        }
        val javascript = "window.purple._callListeners('$type', $result);"
        webView.evaluateJavascript(javascript, null)
    }

    protected fun CoroutineScope.launchForResult(
        callbackId: String,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Any?
    ): Job {
        // The block runs in the receiver scope with the given context; only the script call is
        // moved to the main thread.
        return launch(context) {
            try {
                val result = block()
                val resultJson = gson.toJson(result)
                // Android's WebView must be called on its UI thread, hence the switch before any
                // script is run.
                withContext(dispatcherProvider.main) {
                    sendCallbackResult(callbackId, resultJson)
                }
            } catch (error: Exception) {
                logger().error(error) {
                    "Error: ${error.message} in ${this@BaseJavaScriptInterface.javaClass.simpleName}"
                }
                withContext(dispatcherProvider.main) {
                    sendCallbackError(callbackId, gson.toJson(error.toErrorResult()))
                }
            }
        }
    }

    protected fun CoroutineScope.launchForStringResult(
        callbackId: String,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> String
    ): Job {
        return launch(context) {
            try {
                // The block's string is passed through unserialized, so it must already be a valid
                // JavaScript expression.
                val result = block()
                withContext(dispatcherProvider.main) {
                    sendCallbackResult(callbackId, result)
                }
            } catch (error: Exception) {
                logger().error(error) {
                    "Error: ${error.message} in ${this@BaseJavaScriptInterface.javaClass.simpleName}"
                }
                withContext(dispatcherProvider.main) {
                    sendCallbackError(callbackId, gson.toJson(error.toErrorResult()))
                }
            }
        }
    }

    protected fun CoroutineScope.launchWithNoResult(
        callbackId: String,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch(context) {
            try {
                block()
                withContext(dispatcherProvider.main) {
                    sendCallbackWithoutResult(callbackId)
                }
            } catch (error: Exception) {
                logger().error(error) {
                    "Error: ${error.message} in ${this@BaseJavaScriptInterface.javaClass.simpleName}"
                }
                withContext(dispatcherProvider.main) {
                    sendCallbackError(callbackId, gson.toJson(error.toErrorResult()))
                }
            }
        }
    }

    /**
     * Runs after each one-shot result or error, so each callback id is answered once and then
     * dropped by the page.
     */
    protected fun deleteCallback(callbackId: String) {
        val javascript = "window.purple._deleteCallback('$callbackId');"
        webView.evaluateJavascript(javascript, null)
    }

    open fun releaseResources() {
        // Cancelling the scope also cancels supervisorJob, so unlike cancelJobs no new work can
        // launch afterwards.
        scope.cancel()
        closed = true
    }

    override fun close() {
        // Lets callers release the bridge through use or other Closeable handling.
        releaseResources()
    }

    companion object : KLogging()
}
