/*
 * Dagger factory that builds an HtmlOnboardingFragmentViewModel from the app configuration and the
 * onboarding manager, reading both providers only when get() runs.
 */
package onboarding;

import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HtmlOnboardingFragmentViewModel_Factory implements Factory<HtmlOnboardingFragmentViewModel> {
  private final Provider<AppConfigProvider> appConfigProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  /**
   * Stores the two providers without resolving them.
   */
  public HtmlOnboardingFragmentViewModel_Factory(Provider<AppConfigProvider> appConfigProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    this.appConfigProvider = appConfigProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public HtmlOnboardingFragmentViewModel get() {
    // Resolves both providers on every call, so each get() returns a new view model.
    return newInstance(appConfigProvider.get(), onboardingManagerProvider.get());
  }

  public static HtmlOnboardingFragmentViewModel_Factory create(
      Provider<AppConfigProvider> appConfigProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    return new HtmlOnboardingFragmentViewModel_Factory(appConfigProvider, onboardingManagerProvider);
  }

  /**
   * Builds the view model directly from ready instances; get() delegates here, so the argument
   * order must follow the view model's constructor.
   */
  public static HtmlOnboardingFragmentViewModel newInstance(AppConfigProvider appConfigProvider,
      OnboardingManager onboardingManager) {
    return new HtmlOnboardingFragmentViewModel(appConfigProvider, onboardingManager);
  }
}
