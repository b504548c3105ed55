/*
 * Plays one audio URL at a time in the background with ExoPlayer, shows a media notification, and
 * publishes status and progress to bound clients. onCreate builds the player first, then a media
 * session and a notification manager that both wrap it, and onDestroy tears them down. Clients
 * reach the service through LocalBinder, drive it with load, play, pause, seekTo and stop, and
 * watch a StateFlow of Status. The player callbacks onPlaybackStateChanged and onPlayerError turn
 * player state into that Status, while progress is polled on a timer rather than pushed.
 * Notification callbacks move the service into and out of the foreground.
 */
package com.raltalor.purple.android.media.audio

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.NotificationUtil
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.session.MediaSession
import androidx.media3.ui.DefaultMediaDescriptionAdapter
import androidx.media3.ui.PlayerNotificationManager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.media.audio.BackgroundAudioService.PlaybackState.ERROR
import com.raltalor.purple.android.media.audio.BackgroundAudioService.PlaybackState.LOADING
import com.raltalor.purple.android.media.audio.BackgroundAudioService.PlaybackState.NONE
import com.raltalor.purple.android.media.audio.BackgroundAudioService.PlaybackState.PLAYING
import com.raltalor.purple.android.media.audio.BackgroundAudioService.PlaybackState.READY
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mu.KLogging
import okhttp3.OkHttpClient

/**
 * Abstraction of the default audio player objects and controller of the player
 */
class DefaultBackgroundAudioService : Service(), BackgroundAudioService, Player.Listener,
    PlayerNotificationManager.NotificationListener {

    companion object : KLogging() {
        /**
         * Builds an explicit intent that targets this service, for binding or starting it.
         */
        fun createIntent(context: Context) = Intent(context, DefaultBackgroundAudioService::class.java)
    }

    /**
     * Created in onCreate and lateinit, so any use before onCreate throws.
     */
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var mediaSession: MediaSession
    private lateinit var mediaDescriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter
    /**
     * Nullable, and onDestroy detaches it from the player before the player is released.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null
    private val binder = LocalBinder()

    /**
     * Holds the single current Status, written by load, stop and the player callbacks, each by
     * copying the current value so fields it does not set are kept.
     */
    private val stateFlow = MutableStateFlow(BackgroundAudioService.Status())
    /**
     * Read-only view handed to clients, so only this class can change the status.
     */
    private val publicStateFlow = stateFlow.asStateFlow()

    /**
     * Holds the last clamped speed, which getPlaybackSpeed returns without asking the player.
     */
    private var playbackSpeed = 1.0f

    /**
     * Returned from onBind so clients in the same process can call the service instance directly.
     */
    inner class LocalBinder : Binder(), BackgroundAudioService.AudioBinder {
        override fun getService() = this@DefaultBackgroundAudioService
    }

    /**
     * Maps the unknown-duration sentinel to -1, so a stream whose duration is C.TIME_UNSET reports
     * -1, while 180000 passes through unchanged.
     */
    private fun normalizeDuration(duration: Long): Long {
        return if (duration == C.TIME_UNSET) {
            -1
        } else {
            duration
        }
    }

    /**
     * Stops the reported position from going past a known duration: position 181000 with duration
     * 180000 gives 180000, and with an unknown duration the position passes through.
     */
    private fun clampPosition(currentPosition: Long, duration: Long): Long {
        return if (duration != C.TIME_UNSET) {
            currentPosition.coerceAtMost(duration)
        } else {
            currentPosition
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The order matters, because the media session and the notification manager both need
        // exoPlayer to exist already.
        initExoPlayer()
        createMediaSession()
        initNotificationManager()
    }

    override fun onDestroy() {
        // Detaching first keeps the notification manager from acting on a player that is being
        // released.
        playerNotificationManager?.setPlayer(null)
        exoPlayer.stop()
        exoPlayer.release()
        mediaSession.release()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        // Ends the service when the app's task is removed, for example swiped away from recents.
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    private fun createMediaSession() {
        mediaSession = MediaSession.Builder(this, exoPlayer).build()
    }

    private fun initExoPlayer() {
        exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer.addListener(this)

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // Passing true lets the player handle audio focus on the app's behalf.
        exoPlayer.setAudioAttributes(audioAttributes, true)
    }

    private fun initNotificationManager() {
        // Tapping the notification opens the app's launch activity.
        val pendingIntent = PendingIntent.getActivity(
            this,
            /* requestCode= */
            0,
            packageManager?.getLaunchIntentForPackage(packageName),
            PendingIntent.FLAG_IMMUTABLE
        )
        mediaDescriptionAdapter = DefaultMediaDescriptionAdapter(pendingIntent)

        // Uses notification id 10 on channel "AUDIO" at low importance, and the same string
        // resource serves as both channel name and description.
        val builder = PlayerNotificationManager.Builder(
            this, 10, "AUDIO"
        )
            .setNotificationListener(this)
            .setChannelNameResourceId(R.string.audio_notification_channel)
            .setChannelDescriptionResourceId(R.string.audio_notification_channel)
            .setChannelImportance(NotificationUtil.IMPORTANCE_LOW)
            .setMediaDescriptionAdapter(mediaDescriptionAdapter)

        // Shows only play/pause and stop buttons; next, previous, rewind and fast-forward are
        // turned off in both the full and compact views.
        playerNotificationManager = builder.build().apply {
            setUseNextAction(false)
            setUseNextActionInCompactView(false)
            setUsePreviousAction(false)
            setUsePreviousActionInCompactView(false)
            setUseRewindAction(false)
            setUseRewindActionInCompactView(false)
            setUseFastForwardAction(false)
            setUseFastForwardActionInCompactView(false)
            setUsePlayPauseActions(true)
            setUseStopAction(true)
            setPlayer(this@DefaultBackgroundAudioService.exoPlayer)
        }
    }

    override fun onNotificationPosted(
        notificationId: Int, notification: Notification, ongoing: Boolean
    ) {
        logger.debug { "onNotificationPosted: notification=$notification ongoing=$ongoing" }
        // An ongoing notification means playback is active, so the service goes into the
        // foreground with it, passing the media-playback type from Android Q. Otherwise the
        // service leaves the foreground but the notification stays visible.
        if (ongoing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(notificationId, notification)
            }
        } else {
            stopForeground(STOP_FOREGROUND_DETACH)
        }
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        logger.debug { "onNotificationCancelled: dismissedByUser=$dismissedByUser" }
        // When the notification is cancelled, playback is paused and the service leaves the
        // foreground with its notification removed.
        pause()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Pauses, stops and empties the player, then resets the status to NONE with no track and no
     * error.
     */
    override fun stop() {
        pause()
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        stateFlow.value = stateFlow.value.copy(
            url = null,
            displayName = null,
            displayUrl = null,
            playbackState = BackgroundAudioService.PlaybackState.NONE,
            error = null
        )
    }

    override fun seekTo(time: Long) {
        exoPlayer.seekTo(time)
    }

    override fun setPlaybackSpeed(value: Float) {
        // The speed is clamped to the range 0.5 to 2.0, so 3.0 becomes 2.0 and 0.25 becomes 0.5;
        // getPlaybackSpeed reports this clamped value.
        val clampedSpeed = value.coerceIn(0.5f, 2.0f)
        exoPlayer.playbackParameters = PlaybackParameters(clampedSpeed)
        playbackSpeed = clampedSpeed
    }

    override fun getPlaybackSpeed(): Float {
        return playbackSpeed
    }

    override fun pause() {
        // Only flips playWhenReady, and the onPlayWhenReadyChanged callback that follows updates
        // the status.
        exoPlayer.playWhenReady = false
    }

    override fun play() {
        exoPlayer.playWhenReady = true
    }

    override fun load(displayName: String, displayUrl: String, url: String) {
        // The status moves to LOADING and any earlier error is cleared before the player is
        // touched, so observers see the new track at once.
        stateFlow.value = stateFlow.value.copy(
            url = url,
            displayName = displayName,
            displayUrl = displayUrl,
            playbackState = BackgroundAudioService.PlaybackState.LOADING,
            error = null
        )

        val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext).build()

        // The user agent is the app name and version followed by the system http.agent value.
        var userAgent = System.getProperty("http.agent")
        userAgent = "PKAndroid/${application.getString(R.string.app_version)} $userAgent"
        // Each load builds a new OkHttpClient and data source stack; DefaultDataSource sends HTTP
        // requests through OkHttp and handles other URI schemes itself.
        val httpDataSourceFactory: HttpDataSource.Factory = OkHttpDataSource.Factory(OkHttpClient()).setUserAgent(userAgent)
        val dataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceFactory)
        dataSourceFactory.setTransferListener(bandwidthMeter)

        // The title set here is the metadata the notification's description adapter can show.
        val mediaItem =
            MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setMediaMetadata(
                    MediaMetadata.Builder().setTitle(displayName).build()
                )
                .build()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        // Replaces any current source; prepare starts loading and playWhenReady starts playback
        // once it is ready.
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun observeStatus() = publicStateFlow

    override fun observeProgress(): Flow<BackgroundAudioService.Progress> {
        // Each call makes its own ticker that fires every 500 ms. flowOn runs the progress
        // sampling on the main thread, where the player is read, and distinctUntilChanged drops
        // repeats, so a paused player emits nothing new.
        return ticker(
            delayMillis = 500,
            context = Dispatchers.Default,
            mode = TickerMode.FIXED_PERIOD
        ).consumeAsFlow().map {
            getProgress()
        }.distinctUntilChanged().flowOn(Dispatchers.Main)
    }

    override fun getProgress(): BackgroundAudioService.Progress {
        // Position and duration are read only while media is buffering, ready or ended; in any
        // other state currentTime is 0 and duration keeps the Progress default.
        val playbackState = exoPlayer.playbackState
        return if (playbackState == Player.STATE_BUFFERING ||
            playbackState == Player.STATE_READY ||
            playbackState == Player.STATE_ENDED
        ) {
            BackgroundAudioService.Progress(
                currentTime = clampPosition(exoPlayer.currentPosition, exoPlayer.duration),
                duration = normalizeDuration(exoPlayer.duration),
                bufferedTime = exoPlayer.bufferedPosition
            )
        } else {
            BackgroundAudioService.Progress(currentTime = 0, bufferedTime = exoPlayer.bufferedPosition)
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Runs the same state mapping, so play and pause switch the status between PLAYING and
        // READY while the player is in STATE_READY.
        onPlaybackStateChanged(exoPlayer.playbackState)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        logger.debug { "onPlaybackStateChanged{playbackState=$playbackState}" }
        // BUFFERING maps to LOADING, READY maps to PLAYING or READY depending on isPlaying, and
        // ENDED maps to READY. IDLE becomes ERROR and keeps the track when an error is recorded;
        // otherwise it clears everything to NONE.
        val status = when (playbackState) {
            Player.STATE_BUFFERING -> stateFlow.value.copy(playbackState = LOADING)
            Player.STATE_READY -> stateFlow.value.copy(
                playbackState = if (exoPlayer.isPlaying) PLAYING else READY
            )

            Player.STATE_ENDED -> stateFlow.value.copy(playbackState = READY)
            Player.STATE_IDLE -> if (stateFlow.value.error == null) {
                stateFlow.value.copy(
                    url = null,
                    displayName = null,
                    displayUrl = null,
                    playbackState = NONE,
                    error = null
                )
            } else {
                stateFlow.value.copy(playbackState = ERROR)
            }

            else -> stateFlow.value.copy(
                url = null,
                displayName = null,
                displayUrl = null,
                playbackState = NONE,
                error = null
            )
        }

        // Turning playWhenReady off at the end leaves the player paused, and the change comes back
        // through onPlayWhenReadyChanged, which again maps ENDED to READY.
        if (playbackState == Player.STATE_ENDED) {
            exoPlayer.playWhenReady = false
        }
        stateFlow.value = status
    }

    override fun onPlayerError(error: PlaybackException) {
        logger.error { "onPlayerError -> $error" }
        // HTTP 404 maps to NOT_FOUND. HTTP failures caused by an IOException and remote errors map
        // to NETWORK, and everything else maps to UNKNOWN. The message is the best one available,
        // or an empty string if there is none.
        val status: BackgroundAudioService.PlaybackError = when (error) {
            is ExoPlaybackException -> {
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> {
                        val sourceError = error.sourceException
                        val code = when (sourceError) {
                            is HttpDataSource.InvalidResponseCodeException -> {
                                when (sourceError.responseCode) {
                                    404 -> BackgroundAudioService.PlaybackErrorCode.NOT_FOUND
                                    else -> BackgroundAudioService.PlaybackErrorCode.UNKNOWN
                                }
                            }

                            is HttpDataSource.HttpDataSourceException -> {
                                // UnknownHostException is itself an IOException, so both branches
                                // give NETWORK.
                                when (sourceError.cause) {
                                    is UnknownHostException -> BackgroundAudioService.PlaybackErrorCode.NETWORK
                                    is IOException -> BackgroundAudioService.PlaybackErrorCode.NETWORK
                                    else -> BackgroundAudioService.PlaybackErrorCode.UNKNOWN
                                }
                            }

                            else -> BackgroundAudioService.PlaybackErrorCode.UNKNOWN
                        }
                        BackgroundAudioService.PlaybackError(code, error.sourceException.message ?: "")
                    }

                    ExoPlaybackException.TYPE_RENDERER -> BackgroundAudioService.PlaybackError(BackgroundAudioService.PlaybackErrorCode.UNKNOWN, error.rendererException.message ?: "")
                    ExoPlaybackException.TYPE_UNEXPECTED -> BackgroundAudioService.PlaybackError(
                        BackgroundAudioService.PlaybackErrorCode.UNKNOWN, error.unexpectedException.message ?: ""
                    )

                    ExoPlaybackException.TYPE_REMOTE -> BackgroundAudioService.PlaybackError(
                        BackgroundAudioService.PlaybackErrorCode.NETWORK, error.message ?: ""
                    )
                    else -> BackgroundAudioService.PlaybackError(
                        BackgroundAudioService.PlaybackErrorCode.UNKNOWN,
                        "Unknown type ${error.type}"
                    )
                }
            }

            else -> BackgroundAudioService.PlaybackError(
                BackgroundAudioService.PlaybackErrorCode.UNKNOWN,
                "Unknown error: ${error.errorCodeName} (${error.errorCode})"
            )
        }

        // Records the error with state ERROR; when the player then reports IDLE, the non-null
        // error keeps the state at ERROR instead of clearing the track.
        stateFlow.value = stateFlow.value.copy(
            playbackState = ERROR,
            error = status
        )
    }
}
