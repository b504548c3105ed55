/*
 * Binds the app info layout, a LinearLayout root holding a footer TextView, a RecyclerView list
 * and a version TextView, to typed fields. inflate builds the view and passes it to bind, which
 * looks up each child by ID and throws if one is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.raltalor.purple.android.R;

public final class AppInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView version;

  private AppInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView footer, @NonNull RecyclerView list, @NonNull TextView version) {
    this.rootView = rootView;
    this.footer = footer;
    this.list = list;
    this.version = version;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it
    // without adding the view; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so that, after a break, it still names the first
    // lookup that failed; footer is checked before list and version.
    missingId: {
      id = R.id.footer;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      return new AppInfoBinding((LinearLayout) rootView, footer, list, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
