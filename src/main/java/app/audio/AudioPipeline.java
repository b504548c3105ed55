/*
 * Declares an audio pipeline contract: mapping playout time to media time, applying playback speed
 * and silence skipping, and exposing its processors.
 */
package app.audio;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.audio.AudioProcessor;

public interface AudioPipeline {

  long getMediaDurationForPlayoutDuration(long playoutDuration);

  PlaybackParameters applyPlaybackParameters(PlaybackParameters playbackParameters);

  boolean applySkipSilence(boolean skipSilence);

  AudioProcessor[] getAudioProcessors();

  long getSkippedOutputFrameCount();
}
