/*
 * Dagger factory that builds the device id manager from three injected providers: the Application,
 * a PreferenceStore and a MetadataManager. create only wraps the providers and resolves nothing.
 * get reads all three and hands them to newInstance, so each get builds a new manager.
 */
package app.deviceid;

import android.app.Application;

import javax.inject.Provider;
import metadata.MetadataManager;
import app.preferences.PreferenceStore;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;

public final class PurpleDeviceIdManagerFactory implements dagger.internal.Factory<PurpleDeviceIdManager> {

  private final Provider<Application> applicationProvider;

  private final Provider<PreferenceStore> sessionProvider;

  private final Provider<MetadataManager> settingsProvider;

  public PurpleDeviceIdManagerFactory(Provider<Application> applicationProvider, Provider<PreferenceStore> sessionProvider, Provider<MetadataManager> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static PurpleDeviceIdManagerFactory create(Provider<Application> applicationProvider,
      Provider<PreferenceStore> sessionProvider, Provider<MetadataManager> settingsProvider) {
    return new PurpleDeviceIdManagerFactory(applicationProvider, sessionProvider, settingsProvider);
  }

  public static PurpleDeviceIdManager newInstance(Application application, PreferenceStore session,
      MetadataManager settings) {
    return new PurpleDeviceIdManager(application, session, settings);
  }

  @Override
  public PurpleDeviceIdManager get() {
    // Provider order must match the constructor parameters: the application, then the
    // PreferenceStore from sessionProvider, then the MetadataManager from settingsProvider.
    return newInstance(applicationProvider.get(), sessionProvider.get(), settingsProvider.get());
  }
}
