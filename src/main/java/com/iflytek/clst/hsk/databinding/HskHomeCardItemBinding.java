/*
 * Exposes a LinearLayout card with an icon ImageView and two TextViews, the title and a badge.
 * inflate builds the view tree and hands it to bind, which looks up the three children in the
 * order icon, title, badge and stops at the first miss with a NullPointerException. The same bind
 * is also called on card views nested inside another layout's binding, so those cards get the same
 * checks.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_home_card_item'.
 */
public final class HskHomeCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView improveBadge;

  private HskHomeCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv, @NonNull TextView titleTv, @NonNull TextView improveBadge) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.improveBadge = improveBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, as the one-argument inflate passes, the root is returned
    // unattached and parent may be null.
    View root = inflater.inflate(R.layout.hsk_home_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.improve_badge;
      TextView improveBadge = ViewBindings.findChildViewById(rootView, id);
      if (improveBadge == null) {
        break missingId;
      }

      return new HskHomeCardItemBinding((LinearLayout) rootView, iconIv, titleTv, improveBadge);
    }
    // Reached only through a break, so id is the first of icon_iv, title_tv and improve_badge that
    // was not found. Views found before it are simply dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
