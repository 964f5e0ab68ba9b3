/*
 * Binds the main_aty_main layout, whose root is a DrawerLayout holding a FrameLayout container, a
 * PageNavigationView tab bar from the pagerbottomtabstrip library and an included navigation
 * layout. Besides plain views it nests a second binding: the view found under navigation_root is
 * handed to MainLayoutNavigationBinding.bind. The root is exposed twice, through getRoot and
 * through the drawerRoot field, and both point at the same DrawerLayout.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_aty_main'.
 */
public final class MainAtyMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout baseContainer;

  @NonNull
  public final PageNavigationView bottomTab;

  /**
   * Same object as rootView, set from the cast in bind, so changes made through either reference
   * affect one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerRoot;

  @NonNull
  public final MainLayoutNavigationBinding navigationRoot;

  private MainAtyMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout baseContainer, @NonNull PageNavigationView bottomTab, @NonNull DrawerLayout drawerRoot, @NonNull MainLayoutNavigationBinding navigationRoot) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
    this.bottomTab = bottomTab;
    this.drawerRoot = drawerRoot;
    this.navigationRoot = navigationRoot;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAtyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAtyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_aty_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAtyMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseContainer;
      FrameLayout baseContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContainer == null) {
        break missingId;
      }
      id = R.id.bottom_tab;
      PageNavigationView bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }
      // The root is not searched for: findChildViewById only looks below rootView, so the root's
      // own view is taken by cast.
      DrawerLayout drawerRoot = (DrawerLayout) rootView;
      id = R.id.navigation_root;
      View navigationRoot = ViewBindings.findChildViewById(rootView, id);
      if (navigationRoot == null) {
        break missingId;
      }
      // Any checks on the included layout's children happen inside
      // MainLayoutNavigationBinding.bind, not in this method's labeled block.
      MainLayoutNavigationBinding binding_navigationRoot = MainLayoutNavigationBinding.bind(navigationRoot);

      return new MainAtyMainBinding((DrawerLayout) rootView, baseContainer, bottomTab, drawerRoot, binding_navigationRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
