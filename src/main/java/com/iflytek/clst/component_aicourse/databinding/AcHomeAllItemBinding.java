/*
 * Holds the views of the ac_home_all_item layout: a FrameLayout root holding the coverIv
 * ImageView.
 */
package com.iflytek.clst.component_aicourse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_aicourse.R;

/**
 * A view binding class for the layout file 'ac_home_all_item'.
 */
public final class AcHomeAllItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.ImageView coverIv;

  /**
   * Reached only via bind, and both fields are final.
   */
  private AcHomeAllItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView coverIv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcHomeAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcHomeAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root joins parent only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_home_all_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcHomeAllItemBinding bind(@NonNull View rootView) {
    // Casts the root to FrameLayout, which fails for any other root type, and looks coverIv up by
    // id.
    return new AcHomeAllItemBinding((android.widget.FrameLayout) rootView,
        rootView.findViewById(R.id.coverIv));
  }
}
