/*
 * Exposes a TrackingNotifierImpl as a UserInteractionListener through
 * AppServiceModule.bindUserInteractionManager. TrackingServiceFactory reads a Provider of this
 * UserInteractionListener type.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.tracking.TrackingNotifierImpl;
import com.raltalor.purple.android.tracking.UserInteractionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingEventsFactory implements Factory<UserInteractionListener> {
  private final AppServiceModule component;

  private final Provider<TrackingNotifierImpl> trackingProvider;

  public TrackingEventsFactory(
      AppServiceModule component, Provider<TrackingNotifierImpl> trackingProvider) {
    this.component = component;
    this.trackingProvider = trackingProvider;
  }

  public static TrackingEventsFactory create(
      AppServiceModule component, Provider<TrackingNotifierImpl> trackingProvider) {
    return new TrackingEventsFactory(component, trackingProvider);
  }

  /**
   * The class and method names speak of tracking events, while the module method and return type
   * speak of user interaction; go by the UserInteractionListener type. A null from the module
   * throws NullPointerException.
   */
  public static UserInteractionListener provideTrackingEvents(
      AppServiceModule instance, TrackingNotifierImpl notifier) {
    return Preconditions.checkNotNullFromProvides(instance.bindUserInteractionManager(notifier));
  }

  @Override
  public UserInteractionListener get() {
    // Asks the provider for the notifier on each call.
    return provideTrackingEvents(component, trackingProvider.get());
  }
}
