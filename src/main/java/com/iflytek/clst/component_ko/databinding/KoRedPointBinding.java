/*
 * Binds the ko_red_point layout, whose root is a single view with no children to look up. inflate
 * creates it and adds it to a parent if asked, and bind only checks that it is non-null before
 * wrapping it.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_red_point'.
 */
public final class KoRedPointBinding implements ViewBinding {
  @NonNull
  private final android.view.View rootView;

  private KoRedPointBinding(@NonNull android.view.View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static KoRedPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoRedPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params. addView then
    // attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.ko_red_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoRedPointBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is bind's only failure case; the cast below accepts
    // any view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new KoRedPointBinding((android.view.View) rootView);
  }
}
