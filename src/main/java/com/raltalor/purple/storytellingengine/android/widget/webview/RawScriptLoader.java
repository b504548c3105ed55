/*
 * Reads Android raw resources as UTF-8 text and keeps each result in memory keyed by resource id.
 * getScript checks the cache first and only falls back to readRawResource on a miss, so after the
 * first lookup of an id later lookups reuse the stored text.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RawScriptLoader {

    private static final Logger LOG = LoggerFactory.getLogger(RawScriptLoader.class);
    private final Context context;
    /**
     * Maps resource id to script text, with an initial capacity of five entries.
     */
    private final SparseArray<String> cache;

    public RawScriptLoader(Context context) {
        this.context = context;
        this.cache = new SparseArray<>(5);
    }

    /**
     * The stream is closed by try-with-resources; on an IOException the resource name is logged
     * and an empty string is returned instead of throwing.
     */
    private String readRawResource(int id) {
        try (InputStream inStream = context.getResources().openRawResource(id)) {
            return TextStreamsKt.readText(new BufferedReader(new InputStreamReader(inStream, Charsets.UTF_8)));
        } catch (IOException e) {
            LOG.warn("Error loading javascript with id {}: {}", context.getResources().getResourceName(id), e.getMessage());
            return "";
        }
    }

    public String getScript(int id) {
        String rawScript = cache.get(id);
        if (rawScript != null) {
            return rawScript;
        }
        // A failed read yields "" rather than null, and that "" is cached too, so a missing script
        // is not retried on later calls.
        rawScript = readRawResource(id);
        cache.put(id, rawScript);
        return rawScript;
    }
}
