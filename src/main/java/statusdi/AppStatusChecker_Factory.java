/*
 * Builds an AppStatusChecker from an AppStatusManager and a PurpleAppResourcesManager. It gets
 * them either through the providers held by the factory or, through newInstance, from instances
 * the caller has already resolved.
 */
package statusdi;

import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStatusChecker_Factory implements Factory<AppStatusChecker> {
  private final Provider<AppStatusManager> appStatusManagerProvider;

  private final Provider<PurpleAppResourcesManager> appResourcesManagerProvider;

  /**
   * Only stores the providers, so no dependency is fetched until get runs.
   */
  public AppStatusChecker_Factory(Provider<AppStatusManager> appStatusManagerProvider,
      Provider<PurpleAppResourcesManager> appResourcesManagerProvider) {
    this.appStatusManagerProvider = appStatusManagerProvider;
    this.appResourcesManagerProvider = appResourcesManagerProvider;
  }

  /**
   * Resolves both providers on every call and returns a new checker. Nothing is cached here, so
   * whether instances are shared depends on the providers' own bindings.
   */
  @Override
  public AppStatusChecker get() {
    return newInstance(appStatusManagerProvider.get(), appResourcesManagerProvider.get());
  }

  public static AppStatusChecker_Factory create(Provider<AppStatusManager> appStatusManagerProvider,
      Provider<PurpleAppResourcesManager> appResourcesManagerProvider) {
    return new AppStatusChecker_Factory(appStatusManagerProvider, appResourcesManagerProvider);
  }

  /**
   * The argument order mirrors the AppStatusChecker constructor.
   */
  public static AppStatusChecker newInstance(AppStatusManager appStatusManager,
      PurpleAppResourcesManager appResourcesManager) {
    return new AppStatusChecker(appStatusManager, appResourcesManager);
  }
}
