package com.raltalor.purple.android.ui

import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleService
import mu.KLogging
import util.DispatcherProvider

/**
 * Follows the app's lifecycle for the web views of the [activity]: while the app is in the background their
 * JavaScript timers are paused and their cookies are written to storage; when it comes back the timers run again.
 */
class WebViewLifecycleManager(
    private val activity: MainActivity,
    appLifecycleService: AppLifecycleService,
    dispatcherProvider: DispatcherProvider
) {

    // pausing and resuming the timers of one web view applies to all web views of the app
    private val webView by lazy { WebView(activity) }

    private var timersPaused = false

    init {
        activity.lifecycleScope.launch(dispatcherProvider.main) {
            appLifecycleService.stateFlow.collect { state ->
                when (state) {
                    LifecycleState.Stopped -> {
                        logger.debug { "App in background: pausing web view timers" }
                        webView.pauseTimers()
                        timersPaused = true
                        CookieManager.getInstance().flush()
                    }

                    LifecycleState.Started -> if (timersPaused) {
                        logger.debug { "App in foreground: resuming web view timers" }
                        webView.resumeTimers()
                        timersPaused = false
                    }

                    else -> Unit
                }
            }
        }
    }

    companion object : KLogging()
}
