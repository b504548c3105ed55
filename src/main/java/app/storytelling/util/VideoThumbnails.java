/*
 * Grabs one frame from a video URL or file URI and sizes it as a thumbnail, and checks whether a
 * bitmap region has no visible pixels. extractFrame loads the frame with MediaMetadataRetriever,
 * releasing it in every case, then shrinks the frame according to the MediaStore thumbnail kind.
 */
package app.storytelling.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

/**
 * Utility class implementing operations on Bitmaps to generate thumbnails.
 */
public final class VideoThumbnails {

    private VideoThumbnails() {
    }

    public static Bitmap extractFrame(String source, int type, long frameTime) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            if (source.startsWith("http")) {
                mediaMetadataRetriever.setDataSource(source, new HashMap<>());
            } else if (source.startsWith("file")) {
                mediaMetadataRetriever.setDataSource(source.replaceFirst("file://", ""));
            }
            frame = mediaMetadataRetriever.getFrameAtTime(frameTime);
        } catch (RuntimeException ex) {
            // Retriever failures, such as an unreadable source, become a null frame instead of an
            // exception.
            frame = null;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
            }
        }
        if (frame == null) {
            return null;
        }
        final int size = 512;
        // Micro thumbnails are center-cropped to 96x96, and the full frame is recycled.
        if (type == MediaStore.Images.Thumbnails.MICRO_KIND) {
            frame = ThumbnailUtils.extractThumbnail(frame, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else if (type == MediaStore.Images.Thumbnails.MINI_KIND) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int max = Math.max(width, height);
            // Mini keeps the aspect ratio and caps the longer side at 512: 1920x1080 scales by
            // 512/1920 to 512x288. Smaller frames and other kinds come back unchanged.
            if (max > size) {
                float scale = size / (float) max;
                frame = Bitmap.createScaledBitmap(frame, Math.round(width * scale), Math.round(height*scale), true);
            }
        }
        return frame;
    }

    public static boolean isFullyTransparent(@Nullable Bitmap input, @NonNull Rect bounds) {
        // A missing or recycled bitmap counts as transparent. A bitmap without alpha counts as
        // opaque, and so does an empty region.
        if (input == null || input.isRecycled()) {
            return true;
        }
        if (!input.hasAlpha()) {
            return false;
        }
        int width = bounds.width();
        int height = bounds.height();
        int count = width * height;
        if (count <= 0) {
            return false;
        }
        int[] pixels = new int[count];
        input.getPixels(pixels, 0, width, bounds.left, bounds.top, width, height);
        for (int pixel : pixels) {
            // The top byte is alpha; any nonzero alpha marks the region as visible.
            if ((pixel >>> 24) != 0) {
                return false;
            }
        }
        return true;
    }
}
