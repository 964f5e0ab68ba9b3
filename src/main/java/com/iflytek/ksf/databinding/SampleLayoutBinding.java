/*
 * Wraps a layout whose root is a FrameLayout with no bound children. inflate creates the tree and
 * hands it to bind, which only checks the root and casts it.
 */
package com.iflytek.ksf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.ksf.R;

/**
 * A view binding class for the layout file 'sample_layout'.
 */
public final class SampleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SampleLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, which is attached to parent below
    // only when asked.
    View root = inflater.inflate(R.layout.sample_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here instead of producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SampleLayoutBinding((FrameLayout) rootView);
  }
}
