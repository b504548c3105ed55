// Stand-in for com.raltalor.android.widget.TextureVideoView (the maker's widget library, not available): a video
// view drawn on a TextureView, so that it can be moved, faded and scaled with the page. It plays a local file
// or an http URL through a MediaPlayer once its surface is there.
package com.raltalor.android.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;

    private Surface surface;

    private Uri videoUri;

    private boolean prepared;

    private MediaPlayer.OnPreparedListener onPreparedListener;

    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        videoUri = Uri.parse(path);
        openVideo();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void openVideo() {
        if (videoUri == null || surface == null) {
            return;
        }
        stopPlayback();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        try {
            player.setDataSource(getContext(), videoUri);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        stopPlayback();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
