/*
 * Connects JavaScript in a WebView to a bound background audio service. Each JavaScript-facing
 * method launches a coroutine that binds the service on demand, checks its JSON parameters and
 * calls the service, mostly on the main dispatcher. It reports completion, a result or a
 * JavascriptApiException back through the callback id. Status and progress updates flow from the
 * service's observable streams into listener events, but only while the page has turned on the
 * matching flag. Turning a listener on launches a collector in that flag's SupervisorJob scope,
 * and turning it off cancels the job's children. cancelJobs and releaseResources reset both flags
 * and both jobs.
 */
package com.raltalor.purple.android.ui.web.media

import android.content.ComponentName
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.media.audio.BackgroundAudioService
import com.raltalor.purple.android.media.audio.DefaultBackgroundAudioService
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.parseAs
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mu.KLogging
import java.io.File

/**
 * pauseAudio and stopAudio launch on the injected appCoroutineScope; every other entry point uses
 * the inherited scope.
 */
class MediaJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    internal val appResourcesManager: ResourceStore,
    internal val issueContentManager: IssueContentManager,
    private val appCoroutineScope: CoroutineScope
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Only the serviceConnection callbacks write this field, so it stays null until
     * onServiceConnected runs and becomes null again after a disconnect.
     */
    var audioService: BackgroundAudioService? = null

    /**
     * These flags gate sendProgress and sendStatus. The listener methods also compare them with
     * their old value, so enabling twice never starts a second collector.
     */
    internal var progressListening = false
    internal var statusListening = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            logger.debug(MediaJavaScriptInterfaceServiceConnectionOnServiceDisconnectedClosure1x1(name))
            audioService = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logger.debug(MediaJavaScriptInterfaceServiceConnectionOnServiceConnectedClosure1x1(name, service))
            audioService = (service as BackgroundAudioService.AudioBinder).getService()
        }
    }

    /**
     * Serializes binding so that concurrent JavaScript calls arriving before the service connects
     * issue a single startService and bindService pair.
     */
    private val bindMutex = Mutex()

    @JavascriptInterface
    fun resumeAudio(callbackId: String) = scope.launchWithNoResult(callbackId, dispatcherProvider.io) {
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        withContext(dispatcherProvider.main) { service.play() }
    }

    @JavascriptInterface
    fun pauseAudio(callbackId: String) = appCoroutineScope.launchWithNoResult(callbackId, dispatcherProvider.io) {
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        withContext(dispatcherProvider.main) { service.pause() }
    }

    @JavascriptInterface
    fun seekTo(callbackId: String, params: String?) = scope.launchWithNoResult(callbackId, dispatcherProvider.io) {
        // Parameters are checked before bindService is called, so malformed input is rejected
        // without starting or binding the service.
        val seekToParams = parseAs<SeekToParams>(params).requiredArgument(
            MediaJavaScriptInterfaceSeekToSeekToParamsClosure1x1(params)
        )
        val time = seekToParams.time.requiredArgument { "Missing parameter: time" }
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        // Reads a snapshot of the current status. A null or blank url means nothing is loaded, so
        // seeking fails with NOT_LOADED instead of reaching the player.
        val status = service.observeStatus().value
        if (status.url.isNullOrBlank()) throw JavascriptApiException("NOT_LOADED", "No audio loaded")
        withContext(dispatcherProvider.main) { service.seekTo(time) }
    }

    @JavascriptInterface
    fun setPlaybackRate(callbackId: String, params: String?) = scope.launchForResult(callbackId, dispatcherProvider.io) {
        val playbackRateParams = parseAs<SetPlaybackRateParams>(params).requiredArgument(
            MediaJavaScriptInterfaceSetPlaybackRatePlaybackRateParamsClosure1x1(params)
        )
        val playbackRate = playbackRateParams.playbackRate.requiredArgument { "Missing parameter: playbackRate" }
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        withContext(dispatcherProvider.main) { service.setPlaybackSpeed(playbackRate) }
        // The result reports the speed read back from the service after the set, not the requested
        // value, so the page sees whatever getPlaybackSpeed returns.
        SetPlaybackRateResult(playbackRate = service.getPlaybackSpeed())
    }

    @JavascriptInterface
    fun getPlaybackRate(callbackId: String) = scope.launchForResult(callbackId, dispatcherProvider.io) {
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        GetPlaybackRateResult(playbackRate = service.getPlaybackSpeed())
    }

    @JavascriptInterface
    fun startAudio(callbackId: String, params: String?) = scope.launchWithNoResult(callbackId, dispatcherProvider.io) {
        val audioParams = parseAs<StartAudioParams>(params).requiredArgument(
            MediaJavaScriptInterfaceStartAudioAudioParamsClosure1x1(params)
        )
        // Unlike displayName, the url must also be non-blank. For example, "  " is rejected here
        // even though it is not null.
        val url = audioParams.url.requiredNotBlank { "Missing parameter: url" }
        val displayName = audioParams.displayName.requiredArgument { "Missing parameter: displayName" }
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        // Any current playback is stopped before the new source is resolved and loaded.
        withContext(dispatcherProvider.main) { service.stop() }
        withContext(Dispatchers.IO, MediaJavaScriptInterfaceStartAudioClosure1x1(this@MediaJavaScriptInterface))
        val uri = Uri.parse(url)
        val resolvedUrl = when {
            uri.scheme == "resource" && uri.host == "dynamic" -> {
                withContext(
                    Dispatchers.IO,
                    MediaJavaScriptInterfaceStartAudioResolvedUrlClosure1x1(this@MediaJavaScriptInterface, uri)
                )
            }

            uri.scheme == "stcontent" -> {
                withContext(
                    Dispatchers.IO,
                    MediaJavaScriptInterfaceStartAudioResolvedUrlClosure1x2(this@MediaJavaScriptInterface, uri)
                )
            }

            else -> {
                uri
            }
        }
        // displayUrl keeps the string the page sent, while url carries the resolved location.
        withContext(dispatcherProvider.main) { service.load(displayName = displayName, displayUrl = url, url = resolvedUrl.toString()) }
    }

    @JavascriptInterface
    fun stopAudio(callbackId: String) = appCoroutineScope.launchWithNoResult(callbackId, dispatcherProvider.io) {
        bindService()
        val service = audioService ?: throw JavascriptApiException("UNKNOWN", "Audio service not available")
        withContext(dispatcherProvider.main) { service.stop() }
        withContext(Dispatchers.IO, MediaJavaScriptInterfaceStopAudioClosure1x1(this@MediaJavaScriptInterface))
        withContext(dispatcherProvider.io, MediaJavaScriptInterfaceStopAudioClosure1x2(this@MediaJavaScriptInterface))
    }

    @JavascriptInterface
    fun hasStatusListeners(enabled: Boolean) {
        // No callback id is involved: the method returns at once, and the work happens in the
        // launched coroutine. If no service is bound, it logs a warning and returns without
        // touching statusListening.
        scope.launch(dispatcherProvider.io) {
            logger.debug(MediaJavaScriptInterfaceHasStatusListenersClosure1x1(this@MediaJavaScriptInterface, enabled))
            bindService()
            val service = audioService ?: run {
                logger.warn { "No audio service bound" }
                return@launch
            }
            // There are four cases. Off to on starts a collector. On to on only resends the
            // current status. On to off cancels the collector. Off to off does nothing.
            val oldListening = statusListening
            statusListening = enabled
            if (enabled) {
                // The flag is set before this call, so sendStatus lets the snapshot through.
                sendStatus(service.observeStatus().value.toStatusDto())
            }
            if (!oldListening && enabled) {
                // the current status was already sent above
                service.observeStatus()
                    .drop(1)
                    .let {
                        MediaJavaScriptInterfaceHasStatusListenersInvokeSuspendInlinedMapClosure1x1(
                            it,
                            this@MediaJavaScriptInterface
                        )
                    }
                    .onEach(MediaJavaScriptInterfaceHasStatusListenersClosure1x3(this@MediaJavaScriptInterface))
                    .catch(MediaJavaScriptInterfaceHasStatusListenersClosure1x4())
                    .launchIn(statusScope)
            } else if (oldListening && !enabled) {
                statusJob.cancelChildren()
            }
        }
    }

    @JavascriptInterface
    fun hasProgressListeners(enabled: Boolean) {
        scope.launch(dispatcherProvider.io) {
            logger.debug(MediaJavaScriptInterfaceHasProgressListenersClosure1x1(this@MediaJavaScriptInterface, enabled))
            bindService()
            val service = audioService ?: run {
                logger.warn { "No audio service bound" }
                return@launch
            }
            val oldListening = progressListening
            progressListening = enabled
            if (enabled) {
                // The initial progress is read on the main dispatcher, and the page receives it
                // before any streamed update.
                sendProgress(withContext(dispatcherProvider.main) { service.getProgress() }.toProgressDto())
            }
            if (!oldListening && enabled) {
                // the current progress was already sent above
                service.observeProgress()
                    .drop(1)
                    .distinctUntilChanged()
                    .let {
                        MediaJavaScriptInterfaceHasProgressListenersInvokeSuspendInlinedMapClosure1x1(
                            it,
                            this@MediaJavaScriptInterface
                        )
                    }
                    .onEach(MediaJavaScriptInterfaceHasProgressListenersClosure1x3(this@MediaJavaScriptInterface))
                    .catch(MediaJavaScriptInterfaceHasProgressListenersClosure1x4())
                    .launchIn(progressScope)
            } else if (oldListening && !enabled) {
                progressJob.cancelChildren()
            }
        }
    }

    /**
     * The flag is checked again at send time, so an emission that races a disable is still
     * dropped.
     */
    internal fun sendProgress(progress: Progress) {
        if (progressListening) {
            sendListenerEvent("media.progress", gson.toJson(progress))
        }
    }

    internal fun sendStatus(status: Status) {
        if (statusListening) {
            sendListenerEvent("media.status", gson.toJson(status))
        }
    }

    /**
     * Enum values are sent by name, so JavaScript receives plain strings for codes and playback
     * states.
     */
    private fun BackgroundAudioService.PlaybackError.toErrorDto(): PlaybackError = PlaybackError(
        code = code.name,
        message = message
    )

    internal fun BackgroundAudioService.Progress.toProgressDto(): Progress = Progress(
        currentTime = currentTime,
        duration = duration,
        bufferedTime = bufferedTime
    )

    internal fun BackgroundAudioService.Status.toStatusDto(): Status = Status(
        url = url,
        displayName = displayName,
        playbackState = playbackState.name,
        error = error?.toErrorDto()
    )

    /**
     * A SupervisorJob keeps one failing collector from cancelling the job. Because cancelChildren
     * leaves the job itself active, listeners can be enabled again later.
     */
    internal val progressJob = SupervisorJob()
    internal val progressScope = progressJob.scopeWithDispatcher(dispatcherProvider.default)

    internal val statusJob = SupervisorJob()
    internal val statusScope = statusJob.scopeWithDispatcher(dispatcherProvider.default)

    /**
     * This is double-checked binding: a lock-free fast path, then a recheck under bindMutex,
     * because another caller may have bound the service while this one waited.
     */
    internal suspend fun bindService() {
        if (audioService != null) return
        bindMutex.withLock {
            if (audioService == null) {
                val intent = DefaultBackgroundAudioService.createIntent(webView.context.applicationContext)
                try {
                    // startService can throw IllegalStateException when the app may not start
                    // services. The error is only logged, and binding is still attempted.
                    webView.context.applicationContext.startService(intent)
                } catch (e: IllegalStateException) {
                    logger.warn { "Cannot start service" }
                }
                // A flag value of 0 omits BIND_AUTO_CREATE, so the bind only attaches to a service
                // that is already running. The connection callback arrives asynchronously, which
                // is why callers still null-check audioService afterwards.
                if (webView.context.applicationContext.bindService(intent, serviceConnection, 0)) {
                    logger.debug { "Audio player service bound" }
                }
                withContext(
                    dispatcherProvider.main,
                    MediaJavaScriptInterfaceBindServiceClosure2x3(this@MediaJavaScriptInterface)
                )
            }
        }
    }

    /**
     * Created lazily, on first access, from the WebView.
     */
    val tempFile: File by lazy(MediaJavaScriptInterfaceTempFileClosure2(webView))

    /**
     * Overwrites any existing tempFile, because copyTo is called with overwrite set to true.
     */
    internal fun File.copyToTempFile() = copyTo(tempFile, true)

    /**
     * Cancels both collectors and clears both flags, so any event emitted after this call is
     * dropped by sendProgress and sendStatus.
     */
    private fun stopListening() {
        progressJob.cancelChildren()
        statusJob.cancelChildren()
        progressListening = false
        statusListening = false
    }

    override fun cancelJobs() {
        super.cancelJobs()
        stopListening()
    }

    /**
     * After the listeners stop, both jobs are cancelled outright, so their scopes cannot launch
     * again. Unbinding happens only while a service reference is held.
     */
    override fun releaseResources() {
        super.releaseResources()
        stopListening()
        progressJob.cancel()
        statusJob.cancel()
        audioService?.let {
            webView.context.applicationContext.unbindService(serviceConnection)
        }
    }

    companion object : KLogging()
}
