/*
 * Binds the error layout, whose root is itself a PurpleWebView, so webView and getRoot return the
 * same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;
import com.raltalor.purple.android.ui.web.PurpleWebView;

public final class ErrorBinding {
  @NonNull
  private final PurpleWebView rootView;

  @NonNull
  public final PurpleWebView webView;

  private ErrorBinding(@NonNull PurpleWebView rootView, @NonNull PurpleWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public PurpleWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing is looked up by ID, so this never throws the missing-view error; a root that is not a
   * PurpleWebView throws ClassCastException instead.
   */
  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    PurpleWebView webView = (PurpleWebView) rootView;
    return new ErrorBinding((PurpleWebView) rootView, webView);
  }
}
