/*
 * Maps a PurpleKioskContext onto the KioskContext type by calling
 * AppServiceModule.bindKioskContext with whatever the PurpleKioskContext provider yields. get()
 * reads the provider afresh on each call and stores nothing. provideKioskContext is the static
 * form for callers that already have the concrete value, and a null returned by the module raises
 * an exception rather than escaping.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KioskContextFactory implements Factory<KioskContext> {
    private final AppServiceModule module;

    private final Provider<PurpleKioskContext> purpleKioskContextProvider;

    public KioskContextFactory(AppServiceModule module, Provider<PurpleKioskContext> purpleKioskContextProvider) {
        this.module = module;
        this.purpleKioskContextProvider = purpleKioskContextProvider;
    }

    public static KioskContextFactory create(AppServiceModule module,
                                             Provider<PurpleKioskContext> purpleKioskContextProvider) {
        return new KioskContextFactory(module, purpleKioskContextProvider);
    }

    public static KioskContext provideKioskContext(AppServiceModule instance,
                                                   PurpleKioskContext purpleKioskContext) {
        return Preconditions.checkNotNullFromProvides(instance.bindKioskContext(purpleKioskContext));
    }

    @Override
    public KioskContext get() {
        return provideKioskContext(module, purpleKioskContextProvider.get());
    }
}
