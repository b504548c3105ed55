/*
 * Dagger factory that exposes a PurpleDeviceIdManager as a DeviceIdManager through
 * AppServiceModule.bindDeviceIdManager. get() resolves the concrete manager on each call and
 * delegates to the static provideDeviceId. The module method decides what is returned; this class
 * only forwards to it.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import device.DeviceIdManager;

public final class DeviceIdFactory implements Factory<DeviceIdManager> {
    private final AppServiceModule module;

    private final Provider<PurpleDeviceIdManager> provider;

    public DeviceIdFactory(AppServiceModule module, Provider<PurpleDeviceIdManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static DeviceIdFactory create(AppServiceModule module, Provider<PurpleDeviceIdManager> provider) {
        return new DeviceIdFactory(module, provider);
    }

    public static DeviceIdManager provideDeviceId(AppServiceModule module, PurpleDeviceIdManager deviceIdManager) {
        // A null from the binding method raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.bindDeviceIdManager(deviceIdManager));
    }

    @Override
    public DeviceIdManager get() {
        return provideDeviceId(module, provider.get());
    }
}
