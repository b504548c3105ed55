/*
 * Writes eight dependencies into an HtmlOnboardingFragment's fields, one static method for each
 * field: kiosk context, action URLs, metadata, view model factory, web view context, onboarding,
 * entitlements and kiosk configuration. Each method assigns the value it is given without any
 * check and touches no other field, so the methods can run in any order.
 */
package onboarding;

import app.stage.factory.KioskConfigurationManager;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext;

import injection.ViewModelFactory;

import metadata.MetadataManager;

/**
 * The fragment lives in another package, so every target field must stay public for these
 * assignments to compile.
 */
public final class HtmlOnboardingFragment_MembersInjector {
  /**
   * The constructor is private, so the class is only used through its static methods.
   */
  private HtmlOnboardingFragment_MembersInjector() {
  }

  public static void injectKioskContext(HtmlOnboardingFragment instance, KioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectActionUrlManager(HtmlOnboardingFragment instance,
      ActionUrlManager actionUrlManager) {
    instance.actionUrlManager = actionUrlManager;
  }

  /**
   * The MetadataManager is stored in the field named environment.
   */
  public static void injectEnvironment(HtmlOnboardingFragment instance, MetadataManager environment) {
    instance.environment = environment;
  }

  public static void injectViewModelFactory(HtmlOnboardingFragment instance,
      ViewModelFactory<HtmlOnboardingFragmentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectJavaScriptInterfaceProvider(HtmlOnboardingFragment instance,
      PurpleWebViewContext javaScriptInterfaceProvider) {
    instance.javaScriptInterfaceProvider = javaScriptInterfaceProvider;
  }

  public static void injectOnboardingManager(HtmlOnboardingFragment instance,
      OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  public static void injectEntitlementManager(HtmlOnboardingFragment instance,
      EntitlementManager entitlementManager) {
    instance.entitlementManager = entitlementManager;
  }

  /**
   * The KioskConfigurationManager is stored in the field named endpointManager.
   */
  public static void injectEndpointManager(HtmlOnboardingFragment instance,
      KioskConfigurationManager endpointManager) {
    instance.endpointManager = endpointManager;
  }
}
