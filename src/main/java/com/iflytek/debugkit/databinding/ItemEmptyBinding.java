/*
 * Binds the item_empty layout, whose root is a single TextView, so there are no child lookups:
 * bind only wraps the root, and getRoot hands the same TextView back.
 */
package com.iflytek.debugkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.debugkit.R;

/**
 * A view binding class for the layout file 'item_empty'.
 */
public final class ItemEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyBinding bind(@NonNull View rootView) {
    // The parameter is marked non-null, but Java callers can still pass null; this check fails at
    // once with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails this cast with a ClassCastException.
    return new ItemEmptyBinding((TextView) rootView);
  }
}
