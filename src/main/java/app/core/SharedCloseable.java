/*
 * Closeable with one shared instance created at class load. getInstance ignores both of its
 * arguments and always returns that instance, and close does nothing.
 */
package app.core;

import java.io.Closeable;

public final class SharedCloseable implements Closeable
{
    private static final SharedCloseable DEFAULT = new SharedCloseable(false, null);
    
    private SharedCloseable(boolean privacy_compliance, ResourceHandle secure_storage_access) {

    }

    public static SharedCloseable getInstance(boolean debug_logging, AuthenticationRequest request)
    {
        return DEFAULT;
    }

    @Override
    public final void close() {

    }
}
