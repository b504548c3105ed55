/*
 * Gives typed access to the web_fragment layout. The root is a LinearLayout, and it holds the
 * bottom toolbar container, the toolbar, a progress bar and the web view. inflate creates the
 * layout unattached, adds it to the parent when asked, and passes the root to bind. bind finds
 * each child by id and throws as soon as one is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;
import com.raltalor.purple.android.ui.EqualWidthToolbar;
import com.raltalor.purple.android.ui.web.PurpleWebView;

public final class WebFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerToolbarInappBrowserBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EqualWidthToolbar toolbarInappBrowserBottom;

  @NonNull
  public final PurpleWebView webView;

  private WebFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerToolbarInappBrowserBottom, @NonNull ProgressBar progressBar, @NonNull EqualWidthToolbar toolbarInappBrowserBottom, @NonNull PurpleWebView webView) {
    this.rootView = rootView;
    this.containerToolbarInappBrowserBottom = containerToolbarInappBrowserBottom;
    this.progressBar = progressBar;
    this.toolbarInappBrowserBottom = toolbarInappBrowserBottom;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; the parent's addView
    // follows only when attachToParent is set, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.web_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names exactly the view that was not found.
    int id;
    // Any failed lookup breaks out of this block, and the return inside runs only when all four
    // views exist. Lookups go in this order: toolbar container, progress bar, toolbar, web view.
    missingId: {
      id = R.id.container_toolbar_inapp_browser_bottom;
      FrameLayout containerToolbarInappBrowserBottom = rootView.findViewById(id);
      if (containerToolbarInappBrowserBottom == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_inapp_browser_bottom;
      EqualWidthToolbar toolbarInappBrowserBottom = rootView.findViewById(id);
      if (toolbarInappBrowserBottom == null) {
        break missingId;
      }

      id = R.id.web_view;
      PurpleWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new WebFragmentBinding((LinearLayout) rootView, containerToolbarInappBrowserBottom, progressBar, toolbarInappBrowserBottom, webView);
    }
    // Turns the failing id into its resource name for the message. For example, a missing progress
    // bar gives a name ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
