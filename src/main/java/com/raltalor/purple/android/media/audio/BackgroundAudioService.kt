/*
 * Declares the contract for a background audio player: callers load a URL, control playback and
 * speed, and watch a StateFlow of Status plus a Flow of Progress, with getProgress giving a
 * one-off snapshot.
 */
package com.raltalor.purple.android.media.audio

import android.os.IBinder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface BackgroundAudioService {
    /**
     * Binder type whose getService hands callers the BackgroundAudioService instance behind it.
     */
    interface AudioBinder : IBinder {
        fun getService(): BackgroundAudioService
    }

    /**
     * displayUrl defaults to the url argument, so Status(url = "x") has displayUrl "x" unless
     * another value is passed.
     */
    data class Status(
        val url: String? = null,
        val displayName: String? = null,
        val displayUrl: String? = url,
        val playbackState: PlaybackState = PlaybackState.NONE,
        val error: PlaybackError? = null
    )

    enum class PlaybackState {
        NONE,
        LOADING,
        READY,
        PLAYING,
        ERROR
    }

    data class PlaybackError(
        val code: PlaybackErrorCode,
        val message: String
    )

    enum class PlaybackErrorCode {
        NETWORK,
        NOT_FOUND,
        UNKNOWN
    }

    data class Progress(
        val currentTime: Long = 0L,
        val duration: Long = -1L,
        val bufferedTime: Long = 0L
    )

    fun load(displayName: String, displayUrl: String, url: String)

    fun play()

    fun pause()

    fun seekTo(time: Long)

    fun getPlaybackSpeed(): Float

    fun setPlaybackSpeed(playbackSpeed: Float)

    fun observeStatus(): StateFlow<Status>

    fun observeProgress(): Flow<Progress>

    fun getProgress(): Progress

    fun stop()
}
