package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances kept by key (typefaces, style sheets, engines) for the lifetime of the engine registry.
 */
public class Cache<T> {

    private final Map<String, T> instances = new HashMap<>();

    public synchronized boolean contains(final String key) {
        return instances.containsKey(key);
    }

    public synchronized T get(final String key) {
        return instances.get(key);
    }

    public synchronized void put(final String key, final T value) {
        instances.put(key, value);
    }

    public synchronized T remove(final String key) {
        return instances.remove(key);
    }

    public synchronized void clear() {
        instances.clear();
    }
}
