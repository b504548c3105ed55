package content.storage;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<StorageEnumerator> {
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

    public static StorageEnumerator newInstance() {
        return new StorageEnumerator();
    }

    @Override
    public StorageEnumerator get() {
        return newInstance();
    }
}
