package app.text;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * StyleSheetLoader calls exists and openStream with the unresolved name and uses resolvePath only
 * to build its cache key.
 */
public interface ContentProvider2 {

    File getDirectory();

    String resolvePath(String filename);

    InputStream openStream(String filePath) throws FileNotFoundException;

    void delete(String filePath);

    boolean exists(String name);

    /**
     * Makes the file available ahead of its use; providers that fetch content on demand override it.
     */
    default void preload(String filePath) {
    }

    /**
     * Drops a cached copy of the file so that it is read afresh; providers that cache content override it.
     */
    default void evict(String filePath) {
    }

}
