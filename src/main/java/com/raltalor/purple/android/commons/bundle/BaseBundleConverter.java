package com.raltalor.purple.android.commons.bundle;

import java.util.Collections;
import java.util.Map;

/**
 * <p>Base class for converting objects of type {@link T} to new {@link R}.</p>
 */
public abstract class BaseBundleConverter<T, R> {

    /**
     * Returns the first non-null element when iterating through {@code strings}.
     *
     * @param strings one or more strings which should be compared in their arrangement in the
     *                         array provided as parameter
     *
     * @return The first non-null element or null if all are null
     */
    protected static String firstNonNull(String... strings) {
        // Elements are checked in argument order, and an empty argument list returns null.
        for (String object : strings) {
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    /**
     * Creates a Map from a string {@code key} and a string {@code value}.
     *
     * @param key   A string representing the key of the map or null.
     * @param value A string representing the value of the map or null.
     *
     * @return The map for the given values. In case both key and value are null, an empty map is
     * returned.
     */
    protected static Map<String, String> toMap(String key, String value) {
        if (key == null && value == null) {
            return Collections.emptyMap();
        } else {
            // Collections.singletonMap accepts a null key or value, so toMap(null, "A") gives
            // {null=A}. Both maps returned here are immutable.
            return Collections.singletonMap(key, value);
        }
    }

    /**
     * Provides the {@code String} representation of an object or null if object is null.
     *
     * @param object An Object for which the the {@code String} representation should be returned
     *
     * @return a string or null
     */
    protected static String toStringOrNull(Object object) {
        // toString is called only on non-null objects, so a null input never throws here.
        return object == null ? null : object.toString();
    }
}
