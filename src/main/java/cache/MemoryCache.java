package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps kept in memory up to the given number of bytes, least recently used first out.
 */
public class MemoryCache extends LruCache<String, Bitmap> {

    public MemoryCache(final int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return value.getByteCount();
    }

    public void clear() {
        evictAll();
    }
}
