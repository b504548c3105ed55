/*
 * Produces the IssuePagerConfiguration by handing the Application to
 * StorytellingModule.createStorytellingSettings, with a non-null check on the result.
 */
package storytelling;

import android.app.Application;
import app.injection.IssuePagerConfiguration;
import app.injection.StorytellingModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssuePagerModule_ProvideIssuePagerSettingsFactory implements Factory<IssuePagerConfiguration> {
  private final StorytellingModule module;

  /**
   * Resolved only inside get, so the Application is fetched at the moment the settings are built.
   */
  private final Provider<Application> applicationProvider;

  public IssuePagerModule_ProvideIssuePagerSettingsFactory(
      StorytellingModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static IssuePagerModule_ProvideIssuePagerSettingsFactory create(
      StorytellingModule module,
      Provider<Application> applicationProvider) {
    return new IssuePagerModule_ProvideIssuePagerSettingsFactory(module, applicationProvider);
  }

  /**
   * Usable without a factory instance. A null from the module method surfaces here as a
   * NullPointerException instead of reaching consumers.
   */
  public static IssuePagerConfiguration provideIssuePagerSettings(
      StorytellingModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(
        instance.createStorytellingSettings(application));
  }

  /**
   * Each call runs the module method again; no value is kept.
   */
  @Override
  public IssuePagerConfiguration get() {
    return provideIssuePagerSettings(
        module,
        applicationProvider.get());
  }
}
