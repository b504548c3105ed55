/*
 * Loads the engine's configured CSS style sheet and keeps it for reuse. The sheet is looked up in
 * a shared Cache under the path that ContentProvider2 resolves. On a miss it is read from the
 * provider as UTF-8 text, parsed by CSSFactory and stored in the cache. getStyleSheet is
 * synchronized and also keeps the result in a field, so a successful load is done at most once per
 * instance.
 */
package app.text;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.EngineConfig;

import cz.vutbr.web.css.CSSException;
import cz.vutbr.web.css.CSSFactory;
import cz.vutbr.web.css.StyleSheet;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import cache.Cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StyleSheetLoader {

    private static final Logger LOG = LoggerFactory.getLogger(StyleSheetLoader.class);
    private final ContentProvider2 fileStore;
    private final String sourcePath;
    private final Cache<StyleSheet> styleSheetCache;
    /**
     * Stays null after an absent or failed load.
     */
    private StyleSheet cachedSheet;

    public StyleSheetLoader(Cache<StyleSheet> styleSheetCache,
                            EngineConfig engineConfig,
                            ContentProvider2 fileStore) {
        this.styleSheetCache = styleSheetCache;
        this.fileStore = fileStore;
        this.sourcePath = engineConfig.getStyleSheetName();
    }

    /**
     * When resolution throws FileNotFoundException, the raw configured name becomes the cache key.
     */
    private String resolveSourcePath() {
        try {
            // resolvePath may throw this without declaring it
            if (false) {
                throw (FileNotFoundException) null;
            }
            return fileStore.resolvePath(sourcePath);
        } catch (FileNotFoundException e) {
            return sourcePath;
        }
    }

    private StyleSheet loadSheet() {
        StyleSheet styleSheet = null;
        // The cache key is the resolved path, while exists and openStream below receive the
        // unresolved sourcePath.
        String styleSheetKey = resolveSourcePath();
        if (styleSheetCache.contains(styleSheetKey)) {
            styleSheet = styleSheetCache.get(styleSheetKey);
        } else if (!TextUtils.isEmpty(sourcePath) && fileStore.exists(sourcePath)) {
            try (InputStream stream = fileStore.openStream(sourcePath)) {
                // Reads the whole stream into one string, then parses it with no base URL.
                styleSheet = CSSFactory.parseString(TextStreamsKt.readText(new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8))), null);
                styleSheetCache.put(styleSheetKey, styleSheet);
            } catch (IOException | CSSException e) {
                LOG.error("error: {}", e.getMessage(), e);
                styleSheet = null;
            }
        }

        return styleSheet;
    }

    public synchronized StyleSheet getStyleSheet() {
        // A null result is not kept, so each call retries the load until one succeeds.
        if (cachedSheet == null) {
            cachedSheet = loadSheet();
        }
        return cachedSheet;
    }
}
