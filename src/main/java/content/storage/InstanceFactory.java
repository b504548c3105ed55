/*
 * Dagger factory for DefaultContentBundleProvider: one shared factory instance whose get builds a
 * fresh provider on every call.
 */
package content.storage;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<DefaultContentBundleProvider> {
    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, thread-safely and
     * without locking.
     */
    private static final class InstanceHolder {
        private static final InstanceFactory INSTANCE = new InstanceFactory();

        private InstanceHolder() {
        }

        static InstanceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static InstanceFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static DefaultContentBundleProvider newInstance() {
        return new DefaultContentBundleProvider();
    }

    /**
     * Delegates to newInstance, so no provider is ever reused between calls.
     */
    @Override
    public DefaultContentBundleProvider get() {
        return newInstance();
    }
}
