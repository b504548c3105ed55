/*
 * Binds the content loader layout, a FrameLayout root with containers for errors, content and
 * overlays plus an included progress section. bind checks the three containers and the progress
 * view by ID, then binds the progress section through ContentLoaderProgressBinding, so this
 * binding holds a nested one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;

public final class ContentLoaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerStorytellingError;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ContentLoaderProgressBinding progress;

  private ContentLoaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerStorytellingError, @NonNull FrameLayout contentContainer, @NonNull FrameLayout overlayContainer, @NonNull ContentLoaderProgressBinding progress) {
    this.rootView = rootView;
    this.containerStorytellingError = containerStorytellingError;
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by addView below, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.content_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_storytelling_error;
      FrameLayout containerStorytellingError = rootView.findViewById(id);
      if (containerStorytellingError == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = rootView.findViewById(id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // The included section is fetched as a plain View because its type is checked by the nested
      // bind, not here.
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }
      // This call can throw its own missing-ID error, naming progress_retry rather than an ID from
      // this layout. It also throws ClassCastException if the included root is not a LinearLayout.
      ContentLoaderProgressBinding progress = ContentLoaderProgressBinding.bind(progressView);

      return new ContentLoaderBinding((FrameLayout) rootView, containerStorytellingError, contentContainer, overlayContainer, progress);
    }
    // This line is reached only through a break, so id is the first of the four lookups that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
