/*
 * Assigns the push manager straight into an FcmIntentService field; the private constructor leaves
 * only this static helper.
 */
package fcm;

import com.raltalor.purple.android.push.FcmIntentService;
import com.raltalor.purple.android.push.PurplePushManager;

public final class FcmIntentService_MembersInjector {
  private FcmIntentService_MembersInjector() {
  }

  public static void injectPurplePushManager(FcmIntentService instance,
      PurplePushManager pushManager) {
    instance.pushManager = pushManager;
  }
}
