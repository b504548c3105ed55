/*
 * Binds the entitlement login layout, a FrameLayout root holding a progress container and a
 * PurpleWebView, to typed fields. inflate builds the view and hands it to bind. bind looks up the
 * progress container and then the web view, and throws a NullPointerException that names the first
 * ID it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;
import com.raltalor.purple.android.ui.web.PurpleWebView;

public final class HtmlEntitlementLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final PurpleWebView webView;

  private HtmlEntitlementLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerProgress, @NonNull PurpleWebView webView) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.webView = webView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlEntitlementLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlEntitlementLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.html_entitlement_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlEntitlementLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_progress;
      FrameLayout containerProgress = rootView.findViewById(id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.web_view;
      // A view with this ID that is not a PurpleWebView causes a ClassCastException on this
      // assignment, not the missing-ID error.
      PurpleWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new HtmlEntitlementLoginBinding((FrameLayout) rootView, containerProgress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
