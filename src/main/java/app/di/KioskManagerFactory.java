/*
 * Dagger factory that exposes DefaultKioskManager as KioskManager through
 * AppModule.bindKioskManager, which returns the same object.
 */
package app.di;

import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.KioskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskManagerFactory implements Factory<KioskManager> {
  private final Provider<DefaultKioskManager> managerProvider;

  public KioskManagerFactory(Provider<DefaultKioskManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static KioskManagerFactory create(Provider<DefaultKioskManager> managerProvider) {
    return new KioskManagerFactory(managerProvider);
  }

  public static KioskManager provideInstance(DefaultKioskManager manager) {
    // The null check fails only if managerProvider yields null, since the bind method returns its
    // argument.
    return Preconditions.checkNotNullFromProvides(AppModule.bindKioskManager(manager));
  }

  @Override
  public KioskManager get() {
    return provideInstance(managerProvider.get());
  }
}
