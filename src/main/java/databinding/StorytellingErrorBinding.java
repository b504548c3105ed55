/*
 * Wraps the storytelling_error layout, whose root view is itself the web view. That is why
 * rootView and webView hold the same object. inflate creates the view and passes it to bind; bind
 * also accepts a view that was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;
import com.raltalor.purple.android.ui.web.PurpleWebView;

public final class StorytellingErrorBinding {
  @NonNull
  private final PurpleWebView rootView;

  @NonNull
  public final PurpleWebView webView;

  private StorytellingErrorBinding(@NonNull PurpleWebView rootView, @NonNull PurpleWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public PurpleWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorytellingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorytellingErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always gets the layout's own
    // root. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.storytelling_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorytellingErrorBinding bind(@NonNull View rootView) {
    // The root is cast rather than looked up by id, so a root of any other type throws
    // ClassCastException.
    PurpleWebView webView = (PurpleWebView) rootView;
    return new StorytellingErrorBinding((PurpleWebView) rootView, webView);
  }
}
