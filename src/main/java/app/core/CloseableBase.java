package app.core;

import java.io.Closeable;

class CloseableBase implements Closeable {

}
