/*
 * Wraps a layout whose root is a FrameLayout with no bound children, so the binding holds only the
 * root, and getRoot returns it typed as FrameLayout. Both inflate methods end in bind.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_loading'.
 */
public final class HskLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HskLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskLoadingBinding bind(@NonNull View rootView) {
    // No child ids are checked. The only failure here is the cast, which throws ClassCastException
    // if the root is not a FrameLayout.
    return new HskLoadingBinding((FrameLayout) rootView);
  }
}
