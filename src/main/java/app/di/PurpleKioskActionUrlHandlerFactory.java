/*
 * Dagger factory that constructs a PurpleKioskActionUrlHandler from five dependencies and
 * registers it before returning it. get builds the handler with newInstance and then passes it to
 * KioskActionUrlInitializer.initialize, which calls register. Calling newInstance alone returns a
 * handler that this code has not registered.
 */
package app.di;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;

import app.stage.factory.KioskConfigurationManager;

import dagger.internal.Factory;

import util.DispatcherProvider;

import javax.inject.Provider;

public final class PurpleKioskActionUrlHandlerFactory implements Factory<PurpleKioskActionUrlHandler> {
  private final Provider<KioskConfigurationManager> settingsProvider;

  /**
   * Supplies the AppInitializer passed as the constructor's second argument.
   */
  private final Provider<AppInitializer> contextProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public PurpleKioskActionUrlHandlerFactory(Provider<KioskConfigurationManager> settingsProvider,
      Provider<AppInitializer> contextProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static PurpleKioskActionUrlHandlerFactory create(
      Provider<KioskConfigurationManager> settingsProvider,
      Provider<AppInitializer> contextProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new PurpleKioskActionUrlHandlerFactory(settingsProvider, contextProvider, actionUrlManagerProvider, purchaseManagerProvider, dispatcherProvider);
  }

  /**
   * Only constructs the handler; registration is done separately in get.
   */
  public static PurpleKioskActionUrlHandler newInstance(KioskConfigurationManager settingsManager,
      AppInitializer context, ActionUrlManager actionUrlManager,
      PurchaseManager purchaseManager, DispatcherProvider dispatchers) {
    return new PurpleKioskActionUrlHandler(settingsManager, context, actionUrlManager, purchaseManager, dispatchers);
  }

  @Override
  public PurpleKioskActionUrlHandler get() {
    // All five dependencies are resolved left to right before the constructor runs.
    PurpleKioskActionUrlHandler instance = newInstance(settingsProvider.get(), contextProvider.get(), actionUrlManagerProvider.get(), purchaseManagerProvider.get(), dispatcherProvider.get());
    // register runs after construction and before the instance is returned, so each handler this
    // factory returns has been registered once by it; two get calls create and register two
    // separate handlers.
    KioskActionUrlInitializer.initialize(instance);
    return instance;
  }
}
