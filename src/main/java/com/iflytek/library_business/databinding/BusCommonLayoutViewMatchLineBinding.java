/*
 * Wraps the bus_common_layout_view_match_line layout, whose only bound view is its root
 * LinearLayout. inflate creates the tree and bind wraps it without looking up any child, so
 * binding cannot fail on a missing ID.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_common_layout_view_match_line'.
 */
public final class BusCommonLayoutViewMatchLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Receives the same object twice, once as the private root and once as the public layoutRoot.
   */
  private BusCommonLayoutViewMatchLineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusCommonLayoutViewMatchLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusCommonLayoutViewMatchLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bus_common_layout_view_match_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusCommonLayoutViewMatchLineBinding bind(@NonNull View rootView) {
    // Both arguments come from one cast, so layoutRoot and getRoot always return the same view; a
    // root that is not a LinearLayout throws ClassCastException here.
    return new BusCommonLayoutViewMatchLineBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
