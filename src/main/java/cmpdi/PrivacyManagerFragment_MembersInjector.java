/*
 * Sets a fragment's consent platform field directly. The static method must run before the
 * fragment reads that field, and the class itself cannot be instantiated.
 */
package cmpdi;

import com.raltalor.purple.android.cmp.PrivacyManagerFragment;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;

public final class PrivacyManagerFragment_MembersInjector {
  private PrivacyManagerFragment_MembersInjector() {
  }

  public static void injectConsentManagementPlatform(PrivacyManagerFragment instance,
      ConsentManagementPlatform consentManagementPlatform) {
    instance.consentManagementPlatform = consentManagementPlatform;
  }
}
