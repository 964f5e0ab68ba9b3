/*
 * Binds a banner layout: a LinearLayout root with a time TextView, a VipNoticeView, a
 * RecyclerView, a policy TextView and a buy TextView. Either inflate or a caller holding an
 * existing view reaches bind. bind looks up the five children in order and builds the binding, or
 * throws a NullPointerException naming the first missing ID.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;
import com.iflytek.clst.user.vip.VipNoticeView;

/**
 * A view binding class for the layout file 'user_vip_item_banner'.
 */
public final class UserVipItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vipTimeTv;

  /**
   * Typed as the module's own VipNoticeView, so the element with this ID must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final VipNoticeView noticeTv;

  /**
   * This class sets no adapter or layout manager on the list; the code holding the binding must
   * configure it.
   */
  @NonNull
  public final RecyclerView pkgRv;

  @NonNull
  public final TextView policyMsgTv;

  @NonNull
  public final TextView buyBtn;

  private UserVipItemBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView vipTimeTv, @NonNull VipNoticeView noticeTv, @NonNull RecyclerView pkgRv, @NonNull TextView policyMsgTv, @NonNull TextView buyBtn) {
    this.rootView = rootView;
    this.vipTimeTv = vipTimeTv;
    this.noticeTv = noticeTv;
    this.pkgRv = pkgRv;
    this.policyMsgTv = policyMsgTv;
    this.buyBtn = buyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attachToParent true calls addView on it
   * and so needs a non-null parent.
   */
  @NonNull
  public static UserVipItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_vip_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out with id set to that child's ID. For example, a layout without
   * policy_msg_tv fails on the fourth check, and the message names policy_msg_tv's resource.
   */
  @NonNull
  public static UserVipItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_time_tv;
      TextView vipTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeTv == null) {
        break missingId;
      }

      id = R.id.notice_tv;
      VipNoticeView noticeTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTv == null) {
        break missingId;
      }

      id = R.id.pkg_rv;
      RecyclerView pkgRv = ViewBindings.findChildViewById(rootView, id);
      if (pkgRv == null) {
        break missingId;
      }

      id = R.id.policy_msg_tv;
      TextView policyMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (policyMsgTv == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      return new UserVipItemBannerBinding((LinearLayout) rootView, vipTimeTv, noticeTv, pkgRv, policyMsgTv, buyBtn);
    }
    // Reached only through a break; getResourceName gives the package:id/entry form of the ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
