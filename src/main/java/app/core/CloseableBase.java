/*
 * Base Closeable whose close method does nothing, so subclasses inherit a no-op release.
 */
package app.core;

import java.io.Closeable;

class CloseableBase implements Closeable {
    @Override
    public void close() {
    }

}
