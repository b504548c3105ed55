/*
 * Binds the app menu layout, whose root is a DrawerLayout, to typed fields for its toolbar, app
 * bar, logo, shadow, status bar helper, two fragment containers and a coordinator FrameLayout.
 * inflate creates the view under an optional parent and then calls bind. bind resolves eight
 * children by ID in a fixed order and throws a NullPointerException naming the first absent one.
 * The drawer field is not looked up: it is the root itself, so drawer and getRoot return the same
 * object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltalor.purple.android.ui.layout.ClickThroughToolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.appbar.AppBarLayout;
import com.raltalor.purple.android.R;
import com.raltalor.purple.android.ui.layout.ScrimInsetsFrameLayout;

public final class AppMenuBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FragmentContainerView appMenu;

  @NonNull
  public final FrameLayout coordinator;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final View shadow;

  @NonNull
  public final ScrimInsetsFrameLayout statusBarHelper;

  @NonNull
  public final ClickThroughToolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  private AppMenuBinding(@NonNull DrawerLayout rootView, @NonNull FragmentContainerView appMenu, @NonNull FrameLayout coordinator, @NonNull DrawerLayout drawer, @NonNull AppBarLayout layoutAppbar, @NonNull FragmentContainerView navHostFragment, @NonNull View shadow, @NonNull ScrimInsetsFrameLayout statusBarHelper, @NonNull ClickThroughToolbar toolbar, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.appMenu = appMenu;
    this.coordinator = coordinator;
    this.drawer = drawer;
    this.layoutAppbar = layoutAppbar;
    this.navHostFragment = navHostFragment;
    this.shadow = shadow;
    this.statusBarHelper = statusBarHelper;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params; calling with attachToParent true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.app_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return, with id still holding that
    // lookup's resource ID for the message below.
    missingId: {
      id = R.id.app_menu;
      FragmentContainerView appMenu = rootView.findViewById(id);
      if (appMenu == null) {
        break missingId;
      }

      id = R.id.coordinator;
      FrameLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = rootView.findViewById(id);
      if (layoutAppbar == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.status_bar_helper;
      ScrimInsetsFrameLayout statusBarHelper = rootView.findViewById(id);
      if (statusBarHelper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // ClickThroughToolbar is the app's own class; a view with this ID of another type throws
      // ClassCastException on this assignment instead of the missing-ID error.
      ClickThroughToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = rootView.findViewById(id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // A root that is not a DrawerLayout throws ClassCastException here rather than the
      // missing-ID error.
      DrawerLayout drawer = (DrawerLayout) rootView;
      return new AppMenuBinding((DrawerLayout) rootView, appMenu, coordinator, drawer, layoutAppbar, navHostFragment, shadow, statusBarHelper, toolbar, toolbarLogo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, ending in
    // id/toolbar for example, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
