/*
 * Abstract fragment that, on creation, copies the "contentUri" string extra from the host
 * activity's intent into contentUri.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

public abstract class ContentFragment extends BaseFragment {

  protected String contentUri;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Activity activity = getActivity();
    // With no extras, or no such key, contentUri stays null.
    if (activity.getIntent().getExtras() != null) {
      contentUri = activity.getIntent().getStringExtra("contentUri");
    }
  }
}
