/*
 * A Dagger factory for DefaultAppLifecycleService. get() pulls an Application and a
 * TrackingManager from the two providers and passes them to newInstance, which calls the
 * constructor. create() wraps the providers so that a component can hold this factory, and
 * newInstance builds the service from values already at hand.
 */
package lifecycledi;

import android.app.Application;

import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAppLifecycleService_Factory implements Factory<DefaultAppLifecycleService> {
  private final Provider<Application> applicationProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public DefaultAppLifecycleService_Factory(Provider<Application> applicationProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public DefaultAppLifecycleService get() {
    // Each call builds a new service and asks both providers again, because this factory keeps no
    // instance of its own.
    return newInstance(applicationProvider.get(), trackingManagerProvider.get());
  }

  public static DefaultAppLifecycleService_Factory create(
      Provider<Application> applicationProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new DefaultAppLifecycleService_Factory(applicationProvider, trackingManagerProvider);
  }

  public static DefaultAppLifecycleService newInstance(Application application,
      TrackingManager trackingManager) {
    return new DefaultAppLifecycleService(application, trackingManager);
  }
}
