/*
 * Wraps a layout that has no child views bound by id, so the binding holds only its root View, and
 * getRoot returns it as a plain View. The inflate methods call bind, which checks no children.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_home_mock_header_item'.
 */
public final class HskHomeMockHeaderItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HskHomeMockHeaderItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeMockHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeMockHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_home_mock_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeMockHeaderItemBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws a NullPointerException whose message is just
    // rootView, before any instance is made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HskHomeMockHeaderItemBinding((View) rootView);
  }
}
