/*
 * Dagger factory that builds a new PurpleMetadataManager on each get(); create() returns one
 * shared factory, held in a nested class that the JVM initializes on first use.
 */
package metadata;

import dagger.internal.Factory;

public final class PurpleMetadataManager_Factory implements Factory<PurpleMetadataManager> {
    public static PurpleMetadataManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PurpleMetadataManager newInstance() {
        return new PurpleMetadataManager();
    }

    @Override
    public PurpleMetadataManager get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final PurpleMetadataManager_Factory INSTANCE = new PurpleMetadataManager_Factory();
    }
}
