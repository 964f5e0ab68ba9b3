/*
 * Gives typed access to the views of the hsk_paper_item layout: a LinearLayout root with cover and
 * VIP images and title and state texts. Both inflate overloads build the view tree from the layout
 * and pass its root to bind. bind looks up each child by id and returns a binding, or throws an
 * exception naming the first id it could not find.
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
 * A view binding class for the layout file 'hsk_paper_item'.
 */
public final class HskPaperItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final TextView stateTv;

  private HskPaperItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverIv, @NonNull TextView titleTv, @NonNull ImageView vipIv, @NonNull TextView stateTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.titleTv = titleTv;
    this.vipIv = vipIv;
    this.stateTv = stateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root itself rather
    // than the parent, while parent still supplies layout params; the root is added by hand below
    // only when attachment is asked for.
    View root = inflater.inflate(R.layout.hsk_paper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskPaperItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break here lets the error name that view; checks run in
    // field order, so cover_iv is reported before title_tv when both are missing.
    missingId: {
      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new HskPaperItemBinding((LinearLayout) rootView, coverIv, titleTv, vipIv, stateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
