/*
 * Reads the Play Store install referrer and publishes the result in state, which starts as
 * Loading. init suspends while an InstallReferrerClient connects. The listener takes the text
 * after "purple=", decodes it and parses it into PurpleReferrerInformation, then resumes with
 * Loaded. A non-OK response or an exception resumes with Unavailable instead.
 */
package com.raltalor.purple.android.installreferrer

import android.app.Application
import codec.StringDecoder
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.raltalor.purple.android.installreferrer.InstallReferrerService.InstallReferrerState
import com.raltalor.purple.android.ui.web.parseAs
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import mu.KLogging

/**
 * Service that reads and interprets the Play Store install referrer.
 */
class AndroidInstallReferrerService(private val application: Application) : InstallReferrerService {

    companion object : KLogging()

    val state = MutableStateFlow<InstallReferrerState>(InstallReferrerState.Loading)

    /**
     * Gives null for Loading, for Unavailable and for Loaded with a null referrerInformation, so
     * callers cannot tell these cases apart.
     */
    override fun getReferrerInformation(): InstallReferrerService.ReferrerInformation? {
        val referrerState = state.value
        return if (referrerState is InstallReferrerState.Loaded) {
            referrerState.referrerInformation
        } else {
            null
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun init() {
        val referrerInfo = suspendCancellableCoroutine<InstallReferrerState> { continuation ->
            val installReferrerClient = InstallReferrerClient.newBuilder(application).build()
            // Releases the connection if the waiting coroutine is cancelled before the callback
            // arrives.
            continuation.invokeOnCancellation {
                installReferrerClient.endConnection()
            }
            installReferrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    try {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            val referrerDetails = installReferrerClient.installReferrer
                            // For "utm_source=x&purple=abc&y=1" the greedy group captures
                            // "abc&y=1", which is everything after the first "purple=". With no
                            // match, the referrer information is null.
                            val referrerInformation = referrerDetails.installReferrer.let { referrer ->
                                Regex("purple=(.+)").find(referrer)?.let { matchResult ->
                                    runCatching {
                                        StringDecoder.decode(matchResult.groupValues[1])
                                    }.getOrNull().parseAs<PurpleReferrerInformation>()
                                }
                            }
                            installReferrerClient.endConnection()
                            continuation.resumeIfActive(InstallReferrerState.Loaded(referrerInformation))
                        } else if (responseCode == InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ||
                            responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED
                        ) {
                            continuation.resumeIfActive(InstallReferrerState.Unavailable)
                        } else {
                            continuation.resumeIfActive(InstallReferrerState.Unavailable)
                        }
                    } catch (exception: Exception) {
                        AndroidInstallReferrerService.logger.debug {
                            "Error during retrieval of referrer: ${exception.message}"
                        }
                        continuation.resumeIfActive(InstallReferrerState.Unavailable)
                    }
                }

                // A disconnect does not resume the continuation, so only a setup result or a
                // cancellation ends the wait.
                override fun onInstallReferrerServiceDisconnected() = Unit
            })
        }
        state.value = referrerInfo
    }

    /**
     * A second resume would throw IllegalStateException, so the resume is skipped once the
     * continuation is no longer active.
     */
    private fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
        if (isActive) {
            resume(value)
        }
    }
}
