/*
 * Wraps one inflated row layout and keeps direct references to its LinearLayout root, one image
 * view and two text views. Callers either inflate the layout or bind an existing view. Both paths
 * end in bind, which looks up each child by id once and throws if any is absent, so later code can
 * read the public fields without further lookups.
 */
package com.iflytek.clst.component_homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_homework.R;

/**
 * A view binding class for the layout file 'hw_item_special_detail'.
 */
public final class HwItemSpecialDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView iconIv;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView actionTv;
  /**
   * Private, so every instance comes from bind, which has already checked each view.
   */
  private HwItemSpecialDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv, @NonNull TextView titleTv, @NonNull TextView actionTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.actionTv = actionTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static HwItemSpecialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false creates the row without a parent's layout params and leaves
    // it detached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static HwItemSpecialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand. When attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.hw_item_special_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static HwItemSpecialDetailBinding bind(@NonNull View rootView) {
    // findChildViewById searches the descendants of rootView. The views are checked in the order
    // icon, title, action, so the first missing one is the one named in the exception.
    ImageView iconIv = ViewBindings.findChildViewById(rootView, R.id.iconIv);
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view.
    if (iconIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iconIv));
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    if (titleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleTv));
    TextView actionTv = ViewBindings.findChildViewById(rootView, R.id.actionTv);
    if (actionTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.actionTv));
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new HwItemSpecialDetailBinding((LinearLayout) rootView, iconIv, titleTv, actionTv);
  }
}
