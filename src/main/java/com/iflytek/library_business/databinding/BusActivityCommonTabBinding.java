/*
 * Ties the tab page layout to typed fields. inflate builds the layout, and bind finds the tab row
 * and the pager under the root LinearLayout; CommonTabActivity uses them through mBinding. A
 * missing view stops binding with an error naming it.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_activity_common_tab'.
 */
public final class BusActivityCommonTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TabLayout tabLt;
  @NonNull
  public final ViewPager2 viewpager2;
  private BusActivityCommonTabBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLt, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.tabLt = tabLt;
    this.viewpager2 = viewpager2;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static BusActivityCommonTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static BusActivityCommonTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bus_activity_common_tab, parent, false);
    // The root is inflated without attaching so it can be returned; it joins parent only when
    // attachToParent is set.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static BusActivityCommonTabBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; when the tab row is absent bind throws before the pager
    // is searched.
    TabLayout tabLt = ViewBindings.findChildViewById(rootView, R.id.tabLt);
    if (tabLt == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLt));
    ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, R.id.viewpager2);
    if (viewpager2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager2));
    // The cast requires a LinearLayout root; binding any other root type throws
    // ClassCastException.
    return new BusActivityCommonTabBinding((LinearLayout) rootView, tabLt, viewpager2);
  }
}
