/*
 * Binds the user_vip_item_robot layout to a LinearLayout root, a nested section binding and four
 * TextViews. bind first resolves section_title_view and wraps it with
 * UserVipItemSectionBinding.bind. It then looks up the four text views in order, throwing with the
 * resource name of the first ID not found. Each inflate overload loads the layout and ends in
 * bind, so every returned binding has all five members set.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_item_robot'.
 */
public final class UserVipItemRobotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title1Tv;

  /**
   * This is a nested binding rather than a view. Its TextView is reached through
   * sectionTitleView.contentTv and its root through getRoot.
   */
  @NonNull
  public final UserVipItemSectionBinding sectionTitleView;

  @NonNull
  public final TextView summary1Tv;

  @NonNull
  public final TextView title2Tv;

  @NonNull
  public final TextView summary2Tv;

  private UserVipItemRobotBinding(@NonNull LinearLayout rootView, @NonNull UserVipItemSectionBinding sectionTitleView, @NonNull TextView title1Tv, @NonNull TextView summary1Tv, @NonNull TextView title2Tv, @NonNull TextView summary2Tv) {
    this.rootView = rootView;
    this.sectionTitleView = sectionTitleView;
    this.title1Tv = title1Tv;
    this.summary1Tv = summary1Tv;
    this.title2Tv = title2Tv;
    this.summary2Tv = summary2Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipItemRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and attaching is left to addView, which requires parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_vip_item_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipItemRobotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.section_title_view;
      View sectionTitleViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleViewRoot == null) {
        break missingId;
      }
      // The nested bind runs its own check. If the section view lacks content_tv, it throws with
      // content_tv's name before title1_tv is tried. Its root must also be a LinearLayout, or the
      // cast there fails.
      UserVipItemSectionBinding sectionTitleView = UserVipItemSectionBinding.bind(sectionTitleViewRoot);

      id = R.id.title1_tv;
      TextView title1Tv = ViewBindings.findChildViewById(rootView, id);
      if (title1Tv == null) {
        break missingId;
      }

      id = R.id.summary1_tv;
      TextView summary1Tv = ViewBindings.findChildViewById(rootView, id);
      if (summary1Tv == null) {
        break missingId;
      }

      id = R.id.title2_tv;
      TextView title2Tv = ViewBindings.findChildViewById(rootView, id);
      if (title2Tv == null) {
        break missingId;
      }

      id = R.id.summary2_tv;
      TextView summary2Tv = ViewBindings.findChildViewById(rootView, id);
      if (summary2Tv == null) {
        break missingId;
      }

      return new UserVipItemRobotBinding((LinearLayout) rootView, sectionTitleView, title1Tv, summary1Tv, title2Tv, summary2Tv);
    }
    // id names the first of section_title_view, title1_tv, summary1_tv, title2_tv or summary2_tv
    // found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
