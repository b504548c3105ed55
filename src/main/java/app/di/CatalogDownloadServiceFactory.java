/*
 * Dagger factory that exposes a CatalogDownloadableIssueService as the DownloadableIssueService
 * interface through CatalogModule.provideDownloadableIssueService.
 */
package app.di;

import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;
import com.raltalor.purple.android.kiosk.CatalogModule;

import content.storage.DownloadableIssueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogDownloadServiceFactory implements Factory<DownloadableIssueService> {
  private final CatalogModule module;

  private final Provider<CatalogDownloadableIssueService> serviceProvider;

  public CatalogDownloadServiceFactory(CatalogModule module,
      Provider<CatalogDownloadableIssueService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static CatalogDownloadServiceFactory create(CatalogModule module,
      Provider<CatalogDownloadableIssueService> serviceProvider) {
    return new CatalogDownloadServiceFactory(module, serviceProvider);
  }

  public static DownloadableIssueService provideInstance(CatalogModule module,
      CatalogDownloadableIssueService service) {
    return Preconditions.checkNotNullFromProvides(module.provideDownloadableIssueService(service));
  }

  @Override
  public DownloadableIssueService get() {
    // The concrete service is resolved from its provider on each call before the module sees it; a
    // null result from the module throws.
    return provideInstance(module, serviceProvider.get());
  }
}
