/*
 * Binds the main_homepage_activity layout: a ConstraintLayout root holding a plain background
 * View, a Material TabLayout and a ViewPager2. bind checks the three children in the order
 * background_view, tab_tl, viewpager_content and builds the instance only when all are present.
 * Otherwise the first missing id is reported in a NullPointerException. The binding only stores
 * the views, so connecting the tabs to the pager is up to the code that uses these fields.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_homepage_activity'.
 */
public final class MainHomepageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under background_view fits this field.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TabLayout tabTl;

  @NonNull
  public final ViewPager2 viewpagerContent;

  private MainHomepageActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull TabLayout tabTl, @NonNull ViewPager2 viewpagerContent) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.tabTl = tabTl;
    this.viewpagerContent = viewpagerContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomepageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomepageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_homepage_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomepageActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      // No cast beyond View applies, so this lookup can fail only by returning null. The typed
      // lookups below also need the matching class.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.tab_tl;
      TabLayout tabTl = ViewBindings.findChildViewById(rootView, id);
      if (tabTl == null) {
        break missingId;
      }

      id = R.id.viewpager_content;
      ViewPager2 viewpagerContent = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerContent == null) {
        break missingId;
      }

      return new MainHomepageActivityBinding((ConstraintLayout) rootView, backgroundView, tabTl, viewpagerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
