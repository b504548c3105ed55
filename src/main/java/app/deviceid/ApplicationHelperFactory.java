/*
 * Dagger factory that builds a DataSource from the Application given by an injected provider. get
 * reads the provider on each call and passes the result to newInstance, so every call yields a new
 * DataSource.
 */
package app.deviceid;

import android.app.Application;

import device.DataSource;

import javax.inject.Provider;

public final class ApplicationHelperFactory implements dagger.internal.Factory<DataSource> {

  private final Provider<Application> applicationProvider;

  public ApplicationHelperFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationHelperFactory create(Provider<Application> applicationProvider) {
    return new ApplicationHelperFactory(applicationProvider);
  }

  public static DataSource newInstance(Application application) {
    return new DataSource(application);
  }

  @Override
  public DataSource get() {
    return newInstance(applicationProvider.get());
  }
}
