/*
 * Binds a layout whose root is a FrameLayout and looks up no child views, so binding only casts
 * the root and keeps it.
 */
package com.iflytek.clst.component_pk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_pk.R;

/**
 * A view binding class for the layout file 'pk_activity_arena'.
 */
public final class PkActivityArenaBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  private PkActivityArenaBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkActivityArenaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkActivityArenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params; the
    // root is added only on request.
    View root = inflater.inflate(R.layout.pk_activity_arena, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkActivityArenaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new PkActivityArenaBinding((android.widget.FrameLayout) rootView);
  }
}
