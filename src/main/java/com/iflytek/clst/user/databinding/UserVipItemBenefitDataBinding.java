/*
 * Binds one row layout under a LinearLayout root: a category TextView and two TextView/ImageView
 * pairs, one named for VIP permission and one for user permission. inflate calls bind, which
 * resolves the five children in order and constructs the binding. If a child is missing, bind
 * throws a NullPointerException naming the first missing ID.
 */
package com.iflytek.clst.user.databinding;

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
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_item_benefit_data'.
 */
public final class UserVipItemBenefitDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView vipPermissionTv;

  /**
   * The VIP and user pairs have the same shape; nothing here fills them, so their text and images
   * are set by the code holding the binding.
   */
  @NonNull
  public final ImageView vipPermissionIv;

  @NonNull
  public final TextView userPermissionTv;

  @NonNull
  public final ImageView userPermissionIv;

  /**
   * Private; only bind creates instances, after every lookup has returned a non-null view.
   */
  private UserVipItemBenefitDataBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTv, @NonNull TextView vipPermissionTv, @NonNull ImageView vipPermissionIv, @NonNull TextView userPermissionTv, @NonNull ImageView userPermissionIv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.vipPermissionTv = vipPermissionTv;
    this.vipPermissionIv = vipPermissionIv;
    this.userPermissionTv = userPermissionTv;
    this.userPermissionIv = userPermissionIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemBenefitDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; when attachToParent is true, the root is added with
   * addView, so parent must then be non-null.
   */
  @NonNull
  public static UserVipItemBenefitDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_vip_item_benefit_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks category_tv, vip_permission_tv, vip_permission_iv, user_permission_tv and
   * user_permission_iv in that order. For example, with only the first two present, the third
   * check breaks and id is R.id.vip_permission_iv.
   */
  @NonNull
  public static UserVipItemBenefitDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_tv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.vip_permission_tv;
      TextView vipPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPermissionTv == null) {
        break missingId;
      }

      id = R.id.vip_permission_iv;
      ImageView vipPermissionIv = ViewBindings.findChildViewById(rootView, id);
      if (vipPermissionIv == null) {
        break missingId;
      }

      id = R.id.user_permission_tv;
      TextView userPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (userPermissionTv == null) {
        break missingId;
      }

      id = R.id.user_permission_iv;
      ImageView userPermissionIv = ViewBindings.findChildViewById(rootView, id);
      if (userPermissionIv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a LinearLayout root.
      return new UserVipItemBenefitDataBinding((LinearLayout) rootView, categoryTv, vipPermissionTv, vipPermissionIv, userPermissionTv, userPermissionIv);
    }
    // getResourceName converts the ID still held in id into its package:id/entry name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
