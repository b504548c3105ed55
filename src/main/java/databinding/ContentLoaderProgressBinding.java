/*
 * Binds the progress section of the content loader, a LinearLayout root holding a retry Button.
 * Only the button is looked up by ID; containerProgress is the root itself, so it and getRoot are
 * the same object. bind is also reached from ContentLoaderBinding, with the included view as the
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;

public final class ContentLoaderProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerProgress;

  @NonNull
  public final Button progressRetry;

  private ContentLoaderProgressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerProgress, @NonNull Button progressRetry) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.progressRetry = progressRetry;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoaderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoaderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView, since the inflater is
    // never asked to attach.
    View root = inflater.inflate(R.layout.content_loader_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoaderProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_retry;
      Button progressRetry = rootView.findViewById(id);
      if (progressRetry == null) {
        break missingId;
      }

      // There is no lookup for the container because the root is the container; a root of another
      // type throws ClassCastException here.
      LinearLayout containerProgress = (LinearLayout) rootView;
      return new ContentLoaderProgressBinding((LinearLayout) rootView, containerProgress, progressRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
