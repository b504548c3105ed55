/*
 * Binds the splash layout, a FrameLayout root with a consent screen container, a ProgressBar and a
 * splash ImageView, to typed fields. inflate builds the view and calls bind. bind looks up the
 * container, the progress bar and the image in that order, and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.R;

public final class SplashBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout consentScreenContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView splashImageView;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout consentScreenContainer, @NonNull ProgressBar progress, @NonNull ImageView splashImageView) {
    this.rootView = rootView;
    this.consentScreenContainer = consentScreenContainer;
    this.progress = progress;
    this.splashImageView = splashImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.consent_screen_container;
      FrameLayout consentScreenContainer = rootView.findViewById(id);
      if (consentScreenContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // R.id.progress is also looked up by the content loader binding, but here the view must be a
      // ProgressBar; a view of another type throws ClassCastException on this assignment.
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.splash_image_view;
      ImageView splashImageView = rootView.findViewById(id);
      if (splashImageView == null) {
        break missingId;
      }

      return new SplashBinding((FrameLayout) rootView, consentScreenContainer, progress, splashImageView);
    }
    // This line is reached only after a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
