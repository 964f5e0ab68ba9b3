/*
 * Binds a layout whose whole content is one TextView, which serves as both the root and titleTv.
 * bind does no id lookup; it only casts the root it is given.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_section_title'.
 */
public final class HskSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleTv;

  private HskSectionTitleBinding(@NonNull TextView rootView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HskSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens separately, so the
    // returned view is the TextView itself.
    View root = inflater.inflate(R.layout.hsk_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskSectionTitleBinding bind(@NonNull View rootView) {
    // The same view fills both constructor arguments, so titleTv and getRoot() are one object. A
    // root that is not a TextView fails with ClassCastException, not a missing-view error.
    return new HskSectionTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
