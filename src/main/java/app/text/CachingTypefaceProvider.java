/*
 * Resolves a font key to a Typeface by trying fonts/<key>.ttf and then fonts/<key>.otf through the
 * TypefaceLoader, and stores successes in the Cache. A key that fails both is recorded, so later
 * calls return null without touching the loader again. The first failure for a key is logged to
 * slf4j and reported once to the engine's StorytellingLog. getTypeface is synchronized, which
 * guards the shared list and keeps each cache check and put together.
 */
package app.text;

import android.graphics.Typeface;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import cache.Cache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachingTypefaceProvider implements TypefaceProvider {

    private static final Logger LOG = LoggerFactory.getLogger(CachingTypefaceProvider.class);
    private final StorytellingContext logger;
    private final Cache<Typeface> typefaceCache;
    private final TypefaceLoader typefaceLoader;
    /**
     * Keys that failed both extensions. This class never removes entries, and contains scans the
     * list linearly.
     */
    private final List<String> missingFonts = new ArrayList<>();

    public CachingTypefaceProvider(StorytellingContext logger, Cache<Typeface> typefaceCache, TypefaceLoader typefaceLoader) {
        this.logger = logger;
        this.typefaceCache = typefaceCache;
        this.typefaceLoader = typefaceLoader;
    }

    /**
     * Turns a loader IOException into a logged warning and a null result, so getTypeface can go on
     * to the next extension.
     */
    private Typeface tryLoad(String fontPath) {
        Typeface typeface;
        try {
            typeface = typefaceLoader.load(fontPath);
        } catch (IOException e) {
            LOG.warn("Could not create typeface for {}: {}", fontPath, e.getMessage());
            typeface = null;
        }
        return typeface;
    }

    @Override
    public synchronized Typeface getTypeface(String fontKey) {
        // The miss list is checked before the cache, so a key already known to be missing skips
        // both loads.
        if (missingFonts.contains(fontKey)) {
            return null;
        }
        if (typefaceCache.contains(fontKey)) {
            return typefaceCache.get(fontKey);
        }
        Typeface newTypeface;
        // Example: the key "serif" tries fonts/serif.ttf, and only if that gives null does it try
        // fonts/serif.otf.
        String ttfFontPath = fontKey + ".ttf";
        newTypeface = tryLoad("fonts/" + ttfFontPath);
        if (newTypeface == null) {
            LOG.debug("Could not find ttf font for {}, trying otf", fontKey);
            String otfFontPath = fontKey + ".otf";
            newTypeface = tryLoad("fonts/" + otfFontPath);
        }

        if (newTypeface != null) {
            // Only successes are cached; failures go to missingFonts instead.
            typefaceCache.put(fontKey, newTypeface);
        }
        if (newTypeface == null && !missingFonts.contains(fontKey)) {
            LOG.warn("Font {} is unavailable", fontKey);
            missingFonts.add(fontKey);
            // Reports the miss through the context's StorytellingLog as a WARN entry tagged
            // "Font".
            logger.getLog().log(StorytellingLog.LogMessage.builder("Font")
                    .level(StorytellingLog.LogMessage.LogLevel.WARN)
                    .message(String.format("Unknown font '%s'", fontKey)).build());
        }
        return newTypeface;
    }
}
