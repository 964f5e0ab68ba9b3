/*
 * Turns the ko_item_home_practice layout into typed references. inflate builds the view tree, adds
 * it to a parent if asked, and hands it to bind. bind finds the title, teacher and status text
 * views and throws a NullPointerException naming the first one that is absent. The instance keeps
 * the root LinearLayout and the three views in final fields, so callers read them directly after
 * one inflate or bind call.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_item_home_practice'.
 */
public final class KoItemHomePracticeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView teacherTv;
  @NonNull
  public final TextView statusTv;
  private KoItemHomePracticeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView teacherTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.teacherTv = teacherTv;
    this.statusTv = statusTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoItemHomePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoItemHomePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can give the root the parent's layout params
    // without attaching it. The next line attaches it only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.ko_item_home_practice, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoItemHomePracticeBinding bind(@NonNull View rootView) {
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    if (titleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleTv));
    TextView teacherTv = ViewBindings.findChildViewById(rootView, R.id.teacherTv);
    if (teacherTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.teacherTv));
    TextView statusTv = ViewBindings.findChildViewById(rootView, R.id.statusTv);
    if (statusTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.statusTv));
    return new KoItemHomePracticeBinding((LinearLayout) rootView, titleTv, teacherTv, statusTv);
  }
}
