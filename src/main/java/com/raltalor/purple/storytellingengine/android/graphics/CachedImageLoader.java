/*
 * Turns an HTTP URL or a content-provider path into a drawable, keeping decoded bitmaps in a
 * memory cache keyed by the URL plus the requested size. For HTTP URLs, downloadToDisk first
 * refreshes a file in the content provider's directory, named from an MD5 hash of the URL.
 * openStream then reads that file, so remote images are always decoded from disk. When both
 * requested sizes are nonzero, a bounds-only pass picks a power-of-two sample size, and the
 * decoded image is then scaled so that neither side exceeds the request. When decoding fails,
 * loadBitmap returns a shared 1x1 placeholder without caching it.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import util.ConnectionStateInfo;
import app.storytelling.util.Md5Utils;
import app.storytelling.util.UriUtils;

import cache.MemoryCache;

import app.text.ContentProvider2;

import drawable.ResourceBitmapDrawable;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CachedImageLoader {

    private final static Logger logger = LoggerFactory.getLogger(CachedImageLoader.class);
    /**
     * A single 1x1 ALPHA_8 bitmap, shared by every load that fails.
     */
    private final Bitmap placeholder;
    private final MemoryCache cache;
    private final StorytellingContext engine;

    /**
     * Creates a loader that keeps decoded bitmaps in the given cache.
     *
     * @param cache bitmap cache
     */
    public CachedImageLoader(final MemoryCache cache,
        final StorytellingContext engine) {
        this.engine = engine;
        this.cache = cache;
        placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    /**
     * Skips a null key or bitmap, and keeps any entry already stored, so the first bitmap cached
     * under a key is the one that stays.
     */
    private void cacheBitmap(final String key, final Bitmap bitmap) {
        if (key == null) {
            return;
        }
        if (getCached(key) != null) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        cache.put(key, bitmap);
    }

    private void requireUrl(final String assetUrl) {
        if (assetUrl == null) {
            throw new IllegalArgumentException("assetUrl can not be null");
        }
    }

    private String sizedKey(final String cacheKey, final int width, final int height) {
        // For example, key img.png at 100x50 becomes img.png_w100_h50; loadDrawable asks for 0x0
        // and so uses the suffix _w0_h0.
        return cacheKey + String.format("_w%s_h%s", width, height);
    }

    private void downloadToDisk(final String assetUrl) throws NoSuchAlgorithmException {
        File cacheFolder = null;
        try {
            // If the directory lookup or mkdirs throws a RuntimeException, the download is
            // abandoned; the caller still goes on to decode, and openStream then fails unless a
            // file already exists.
            cacheFolder = getDiskCache().getDirectory();
            cacheFolder.mkdirs();
        } catch (final RuntimeException e) {
            logger.warn("Could not cache remote file: {}", e.getMessage());
            return;
        }

        final String fileName = hashFileName(assetUrl);
        final File newFile = new File(cacheFolder, fileName);

        // When offline, any file already on disk is used as it is, even if it is stale.
        if (!ConnectionStateInfo.isConnected(engine.getSettings().getContext())) {
            return;
        }

        final OkHttpClient client = new OkHttpClient();
        // With a file already present, a HEAD request that bypasses the HTTP cache decides whether
        // to fetch again. An unsuccessful response, a missing Last-Modified header, or a local
        // timestamp at or after the remote one keeps the existing file. An unparseable date falls
        // through to a full download.
        if (newFile.exists()) {
            Request mHeadRequest = new Request.Builder()
                .head()
                .cacheControl(CacheControl.FORCE_NETWORK) // NO CACHE !!!
                .url(assetUrl)
                .build();
            try (final Response headResponse = client.newCall(mHeadRequest).execute()) {
                if (!headResponse.isSuccessful()) {
                    return;
                }
                final String modified = headResponse.header("Last-Modified");
                if (TextUtils.isEmpty(modified)) {
                    return;
                }
                // This pattern with an English locale matches the HTTP date format carried by the
                // Last-Modified header.
                final SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

                final Date lastModified = date.parse(modified);
                if (newFile.lastModified() >= lastModified.getTime()) {
                    return;
                }
            } catch (IOException e) {
                logger.warn("Error during HEAD request: {}", e.getMessage());
                return;
            } catch (ParseException e) {
                logger.warn("Could not parse remote modification date, force update");
            }
        }

        final Request request = new Request.Builder()
            .get()
            .url(assetUrl)
            .build();
        // A non-2xx GET leaves the file untouched; an IOException deletes it, so a partial write
        // is not read later.
        try (final Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // Okio.sink on a File truncates it, so a successful download replaces the old
                // contents.
                try (final BufferedSink sink = Okio.buffer(Okio.sink(newFile))) {
                    sink.writeAll(response.body().source());
                }
            }
        } catch (IOException e) {
            logger.warn("Error during download request: {}", e.getMessage(), e);
            if (!newFile.delete()) {
                logger.warn("Could not delete cached remote file: {}", newFile);
            }
        }
    }

    /**
     * Halves both sides while each still stays at or above the request, doubling the sample size
     * each time. For example, 1000x800 with a 200x200 request gives 500x400 (size 2) and then
     * 250x200 (size 4); the next halving gives a height of 100, below 200, so the result is 4.
     */
    private int calculateSampleSize(final Rect bitmapBounds, final int desiredWidth, final int desiredHeight) {
        int inSampleSize = 1;
        int height = bitmapBounds.height();
        int width = bitmapBounds.width();
        // An image that already fits within both requested sizes keeps a sample size of 1.
        if (height > desiredHeight || width > desiredWidth) {
            while (desiredHeight <= (height /= 2)
                && desiredWidth <= (width /= 2)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private Bitmap loadBitmap(final String assetUrl, final int desiredWidth, final int desiredHeight)
        throws NoSuchAlgorithmException {
        // The cache is checked before any network or disk work, under the same sized key that the
        // store below uses.
        final Bitmap bitmap = getCached(sizedKey(assetUrl, desiredWidth, desiredHeight));
        if (bitmap != null) {
            return bitmap;
        }

        final Context context = engine.getSettings().getContext();

        if (UriUtils.isHttpUrl(assetUrl)) {
            downloadToDisk(assetUrl);
        }

        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The decode density is set to the display's density.
        decodeOptions.inDensity = metrics.densityDpi;

        final Rect bitmapBounds;
        // A zero in either size means a full-size decode with no bounds pass and no sampling
        // options.
        if (desiredHeight != 0 && desiredWidth != 0) {
            bitmapBounds = decodeBounds(assetUrl);
            if (bitmapBounds != null) {
                configureOptions(decodeOptions, bitmapBounds, desiredHeight, desiredWidth);
            }
        } else {
            bitmapBounds = null;
        }

        final Bitmap scaledBitmap;
        // A fresh stream is opened because the bounds pass consumed and closed its own stream.
        try (final InputStream is = openStream(assetUrl)) {
            final Bitmap decoded = BitmapFactory.decodeStream(is, null, decodeOptions);
            if (decoded == null) {
                // decoding failed - should not cache the placeholder
                return placeholder;
            }

            // The image is scaled when a size was requested and differs from the source bounds, or
            // when those bounds are unknown. Each side is capped at the lower of the request and
            // the decoded size; for example, a 250x200 decode with a 200x200 request becomes
            // 200x200.
            if (desiredHeight != 0
                && desiredWidth != 0
                && (bitmapBounds == null || desiredHeight != bitmapBounds.height() || desiredWidth != bitmapBounds.width())) {
                final int scaledWidth = Math.min(desiredWidth, decoded.getWidth());
                final int scaledHeight = Math.min(desiredHeight, decoded.getHeight());
                scaledBitmap = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
            } else {
                scaledBitmap = decoded;
            }

            // the scaled bitmap is cached under its size-specific key
            final String sizedCacheKey = sizedKey(assetUrl, desiredWidth, desiredHeight);
            cacheBitmap(sizedCacheKey, scaledBitmap);
        } catch (IOException e) {
            // Covers a missing local file too, since openStream's FileNotFoundException is an
            // IOException; the caller then gets the placeholder.
            logger.error(e.getMessage(), e.toString());
            return placeholder;
        }

        return scaledBitmap;
    }

    private Rect decodeBounds(final String assetUrl) throws NoSuchAlgorithmException {
        if (assetUrl == null) {
            logger.debug("contentUri == null");
            return null;
        }

        Rect bounds = null;
        try (final InputStream is = openStream(assetUrl)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            bounds = new Rect(0, 0, options.outWidth, options.outHeight);
        } catch (IOException e) {
            logger.error(e.getMessage(), e.toString());
        }

        return bounds;
    }

    private Bitmap getCached(final String cacheKey) {
        return cache.get(cacheKey);
    }

    private ContentProvider2 getDiskCache() {
        return engine.getResources().getContentProvider();
    }

    private String hashFileName(final String assetUrl) throws NoSuchAlgorithmException {
        // The hash is taken over HttpUrl's canonical string, so downloadToDisk and openStream
        // derive the same file name for a URL; HttpUrl.get throws IllegalArgumentException for a
        // URL it cannot parse.
        final HttpUrl httpUrl = HttpUrl.get(assetUrl);
        final String httpUrlString = httpUrl.toString();
        return String.format("image_%s", Md5Utils.md5Hex(httpUrlString));
    }

    private InputStream openStream(final String assetUrl) throws FileNotFoundException, NoSuchAlgorithmException {
        // An HTTP URL is always read from the downloaded file, which throws FileNotFoundException
        // if no download ever succeeded.
        if (UriUtils.isHttpUrl(assetUrl)) {
            final File cacheFolder = getDiskCache().getDirectory();
            final String fileName = hashFileName(assetUrl);
            final File cachedImage = new File(cacheFolder, fileName);
            final InputStream inputStream = new FileInputStream(cachedImage);
            return new BufferedInputStream(inputStream);
        }
        return getDiskCache().openStream(assetUrl);
    }

    private void configureOptions(final BitmapFactory.Options decodeOptions, final Rect bitmapBounds,
        final int desiredHeight, final int desiredWidth) {
        int scale = calculateSampleSize(bitmapBounds, desiredWidth, desiredHeight);
        decodeOptions.inSampleSize = scale;
        decodeOptions.inPreferQualityOverSpeed = false;
        // RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888; it applies only on
        // the sized path, where bounds were read.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDither = true;
    }

    public Drawable loadDrawable(final String assetUrl) throws NoSuchAlgorithmException {
        // A size of 0x0 means the image is decoded at its full size.
        return loadDrawableSized(assetUrl, 0, 0);
    }

    public Drawable loadDrawableSized(final String assetUrl, final int desiredWidth,
        final int desiredHeight) throws NoSuchAlgorithmException {
        // A null URL fails with IllegalArgumentException here, before any cache lookup.
        requireUrl(assetUrl);
        final Bitmap bitmap = loadBitmap(assetUrl, desiredWidth, desiredHeight);
        return new ResourceBitmapDrawable(engine.getSettings().getContext().getResources(), bitmap);
    }

}
