/*
 * Binds the user_vip_item_skill_tool2 layout to a FrameLayout root, an ImageView under bg_iv, and
 * two TextViews under title_tv and summary_tv. bind tries those IDs in that order and throws with
 * the first missing one's resource name, or else passes all of them to the private constructor. It
 * uses the same IDs and root type as UserVipItemSkillToolBinding, and only the layout resource
 * differs.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_item_skill_tool2'.
 */
public final class UserVipItemSkillTool2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView summaryTv;

  private UserVipItemSkillTool2Binding(@NonNull FrameLayout rootView, @NonNull ImageView bgIv, @NonNull TextView titleTv, @NonNull TextView summaryTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.titleTv = titleTv;
    this.summaryTv = summaryTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemSkillTool2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipItemSkillTool2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching. addView below attaches it when requested, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.user_vip_item_skill_tool2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipItemSkillTool2Binding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the failing ID here.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.summary_tv;
      TextView summaryTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryTv == null) {
        break missingId;
      }

      return new UserVipItemSkillTool2Binding((FrameLayout) rootView, bgIv, titleTv, summaryTv);
    }
    // Example: with bg_iv present but title_tv absent, id is R.id.title_tv and the message names
    // title_tv, and summary_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
