/*
 * Static providers and bindings for the application graph. Two methods build objects from the
 * Application: a preference store over a private SharedPreferences file, and a user agent
 * interceptor. The bind methods return their argument unchanged, so a concrete class is exposed as
 * its interface type. The factories in this package call these methods from their provideInstance
 * helpers.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.raltalor.purple.android.account.AccountServiceImpl;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;

import app.di2.AccountService;
import app.navigation.DialogStrings;
import app.preferences.SharedPreferenceStore;

import network.UserAgentInterceptor;
import okhttp3.Interceptor;

public abstract class AppModule {
  public static SharedPreferenceStore provideCleanupStore(Application application) {
    // MODE_PRIVATE keeps the "issue_cleanup_manager" file private to this app. Renaming the file
    // would make the store read a different, empty file.
    return new SharedPreferenceStore(application.getResources(), application.getSharedPreferences("issue_cleanup_manager", Context.MODE_PRIVATE));
  }

  public static Interceptor provideUserAgent(Application application) {
    // The version part comes from the DialogStrings.user_agent_version string resource and is
    // combined with the fixed "PKAndroid" name by forApplication.
    return UserAgentInterceptor.Companion.forApplication("PKAndroid", application.getString(DialogStrings.user_agent_version));
  }

  /**
   * Returns the same instance it receives; the bind methods below work the same way and only
   * change the static type.
   */
  public static KioskManager bindKioskManager(DefaultKioskManager kioskManager) {
    return kioskManager;
  }

  public static EntitlementManager bindEntitlementManager(PurpleEntitlementManager context) {
    return context;
  }

  public static IssueCleanupManager bindIssueCleanupManager(PurpleIssueCleanupManager issueCleanupManager) {
    return issueCleanupManager;
  }

  public static IssueContentManager bindIssueContentManager(PurpleIssueContentManager issueContentManager) {
    return issueContentManager;
  }

  public static AccountService bindAccountService(AccountServiceImpl impl) {
    return impl;
  }
}
