/*
 * Binds a layout that is only a TextView and exposes it both as the root and as titleTv. Binding
 * needs no id lookup.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_select_section'.
 */
public final class HskSelectSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleTv;

  /**
   * titleTv is assigned from the root, so both fields always refer to one view.
   */
  private HskSelectSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.titleTv = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HskSelectSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskSelectSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_select_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskSelectSectionBinding bind(@NonNull View rootView) {
    // This check turns a null root into a NullPointerException with the message rootView. A
    // non-null view that is not a TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HskSelectSectionBinding((TextView) rootView);
  }
}
