/*
 * Assigns a MultiPageShareDialogFragment's two dependencies by direct field writes from another
 * package, so those fields have to stay public. Neither setter checks its argument, and the caller
 * must run both before the fragment reads them.
 */
package sharingdi;

import app.injection.IssuePagerConfiguration;

import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;

public final class MultiPageShareDialogFragment_MembersInjector {
  private MultiPageShareDialogFragment_MembersInjector() {
  }

  public static void injectIssuePagerSettings(MultiPageShareDialogFragment instance,
      IssuePagerConfiguration issuePagerSettings) {
    instance.issuePagerConfiguration = issuePagerSettings;
  }

  public static void injectSharingManager(MultiPageShareDialogFragment instance,
      SharingManager sharingManager) {
    instance.sharingManager = sharingManager;
  }
}
