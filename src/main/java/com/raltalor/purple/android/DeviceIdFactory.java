package com.raltalor.purple.android;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.DeviceIdManager;

public final class DeviceIdFactory implements Factory<DeviceIdManager> {
    private final AppModule module;

    private final Provider<PurpleDeviceIdManager> provider;

    public DeviceIdFactory(AppModule module, Provider<PurpleDeviceIdManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static DeviceIdFactory create(AppModule module, Provider<PurpleDeviceIdManager> provider) {
        return new DeviceIdFactory(module, provider);
    }

    public static DeviceIdManager provideDeviceId(AppModule module, PurpleDeviceIdManager deviceIdManager) {
        return Preconditions.e(module.createDeviceIdManager(deviceIdManager));
    }

    @Override
    public DeviceIdManager get() {
        return provideDeviceId(module, provider.get());
    }
}
