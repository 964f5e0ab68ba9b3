/*
 * Turns an inflated dialog layout into one object with a typed, final field for each view that
 * callers need. Both inflate overloads end in bind. Bind looks up each child by its resource id in
 * a fixed order and constructs the binding only when every lookup succeeds. If any view is absent,
 * no partial binding is returned. Instead, the first missing id is turned into its resource name
 * and reported in a NullPointerException. Once built, the binding only holds references, and
 * callers reach the views through its fields or getRoot.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_vip_alert_dialog'.
 */
public final class MainVipAlertDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Bind fills it by casting the given view to
   * RelativeLayout, so the layout's root element must be one, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clVdPackageDesc;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgDescIcon1;

  @NonNull
  public final AppCompatImageView imgDescIcon2;

  @NonNull
  public final AppCompatImageView imgDescIcon3;

  @NonNull
  public final AppCompatImageView imgDescIcon4;

  @NonNull
  public final AppCompatImageView imgDescIcon5;

  /**
   * This is the only image field typed as a plain ImageView. The declared type must match the view
   * in the layout, because the generic lookup result is cast when bind assigns it.
   */
  @NonNull
  public final ImageView imgVdLoadding;

  @NonNull
  public final AppCompatImageView imgVdNext;

  @NonNull
  public final AppCompatImageView imgVipDialogCenter;

  @NonNull
  public final AppCompatImageView imgVipDialogTop;

  @NonNull
  public final LinearLayout llVdPackage;

  @NonNull
  public final RecyclerView pkgRv;

  @NonNull
  public final TextView policyMsgTv;

  @NonNull
  public final TextView tvDescTitle1;

  @NonNull
  public final TextView tvDescTitle2;

  @NonNull
  public final TextView tvDescTitle3;

  @NonNull
  public final TextView tvDescTitle4;

  @NonNull
  public final TextView tvDescTitle5;

  @NonNull
  public final TextView tvVipDialogConfirm;

  @NonNull
  public final TextView tvVipDialogTitle;

  @NonNull
  public final TextView tvVipDialogTopTitle;

  /**
   * Private, so bind is the only place instances are created. Bind checks every argument for null
   * first, which is why all public fields can be relied on as non-null.
   */
  private MainVipAlertDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clVdPackageDesc, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgDescIcon1, @NonNull AppCompatImageView imgDescIcon2,
      @NonNull AppCompatImageView imgDescIcon3, @NonNull AppCompatImageView imgDescIcon4,
      @NonNull AppCompatImageView imgDescIcon5, @NonNull ImageView imgVdLoadding,
      @NonNull AppCompatImageView imgVdNext, @NonNull AppCompatImageView imgVipDialogCenter,
      @NonNull AppCompatImageView imgVipDialogTop, @NonNull LinearLayout llVdPackage,
      @NonNull RecyclerView pkgRv, @NonNull TextView policyMsgTv,
      @NonNull TextView tvDescTitle1, @NonNull TextView tvDescTitle2,
      @NonNull TextView tvDescTitle3, @NonNull TextView tvDescTitle4,
      @NonNull TextView tvDescTitle5, @NonNull TextView tvVipDialogConfirm,
      @NonNull TextView tvVipDialogTitle, @NonNull TextView tvVipDialogTopTitle) {
    this.rootView = rootView;
    this.clVdPackageDesc = clVdPackageDesc;
    this.imgClose = imgClose;
    this.imgDescIcon1 = imgDescIcon1;
    this.imgDescIcon2 = imgDescIcon2;
    this.imgDescIcon3 = imgDescIcon3;
    this.imgDescIcon4 = imgDescIcon4;
    this.imgDescIcon5 = imgDescIcon5;
    this.imgVdLoadding = imgVdLoadding;
    this.imgVdNext = imgVdNext;
    this.imgVipDialogCenter = imgVipDialogCenter;
    this.imgVipDialogTop = imgVipDialogTop;
    this.llVdPackage = llVdPackage;
    this.pkgRv = pkgRv;
    this.policyMsgTv = policyMsgTv;
    this.tvDescTitle1 = tvDescTitle1;
    this.tvDescTitle2 = tvDescTitle2;
    this.tvDescTitle3 = tvDescTitle3;
    this.tvDescTitle4 = tvDescTitle4;
    this.tvDescTitle5 = tvDescTitle5;
    this.tvVipDialogConfirm = tvVipDialogConfirm;
    this.tvVipDialogTitle = tvVipDialogTitle;
    this.tvVipDialogTopTitle = tvVipDialogTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVipAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is built without a parent's LayoutParams, so layout
    // attributes that need a parent are not applied until the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainVipAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater never adds the view. The parent, if given,
    // only supplies LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.main_vip_alert_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainVipAlertDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Each null check breaks out of this block and skips the return, so control falls through to
    // the throw with no binding built.
    missingId: {
      // The lookup order decides which id gets reported. If both cl_vd_package_desc and img_close
      // were missing, only cl_vd_package_desc would appear in the message.
      id = R.id.cl_vd_package_desc;
      // The search covers the views below rootView, so a view with this id must sit somewhere
      // inside the inflated layout for the lookup to succeed.
      ConstraintLayout clVdPackageDesc = ViewBindings.findChildViewById(rootView, id);
      if (clVdPackageDesc == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_desc_icon1;
      AppCompatImageView imgDescIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDescIcon1 == null) {
        break missingId;
      }

      id = R.id.img_desc_icon2;
      AppCompatImageView imgDescIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDescIcon2 == null) {
        break missingId;
      }

      id = R.id.img_desc_icon3;
      AppCompatImageView imgDescIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imgDescIcon3 == null) {
        break missingId;
      }

      id = R.id.img_desc_icon4;
      AppCompatImageView imgDescIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imgDescIcon4 == null) {
        break missingId;
      }

      id = R.id.img_desc_icon5;
      AppCompatImageView imgDescIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (imgDescIcon5 == null) {
        break missingId;
      }

      id = R.id.img_vd_loadding;
      ImageView imgVdLoadding = ViewBindings.findChildViewById(rootView, id);
      if (imgVdLoadding == null) {
        break missingId;
      }

      id = R.id.img_vd_next;
      AppCompatImageView imgVdNext = ViewBindings.findChildViewById(rootView, id);
      if (imgVdNext == null) {
        break missingId;
      }

      id = R.id.img_vip_dialog_center;
      AppCompatImageView imgVipDialogCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgVipDialogCenter == null) {
        break missingId;
      }

      id = R.id.img_vip_dialog_top;
      AppCompatImageView imgVipDialogTop = ViewBindings.findChildViewById(rootView, id);
      if (imgVipDialogTop == null) {
        break missingId;
      }

      id = R.id.ll_vd_package;
      LinearLayout llVdPackage = ViewBindings.findChildViewById(rootView, id);
      if (llVdPackage == null) {
        break missingId;
      }

      // The list view is only located here. Its adapter and layout manager are left for the caller
      // to set.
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

      id = R.id.tv_desc_title1;
      TextView tvDescTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_title2;
      TextView tvDescTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_title3;
      TextView tvDescTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_desc_title4;
      TextView tvDescTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_desc_title5;
      TextView tvDescTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle5 == null) {
        break missingId;
      }

      id = R.id.tv_vip_dialog_confirm;
      TextView tvVipDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_vip_dialog_title;
      TextView tvVipDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDialogTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all 22 child views were
      // found.
      id = R.id.tv_vip_dialog_top_title;
      TextView tvVipDialogTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDialogTopTitle == null) {
        break missingId;
      }

      // The cast of rootView comes only after every child lookup has passed. A wrong root type
      // therefore surfaces as a ClassCastException rather than a missing-id error.
      return new MainVipAlertDialogBinding((RelativeLayout) rootView, clVdPackageDesc, imgClose,
          imgDescIcon1, imgDescIcon2, imgDescIcon3, imgDescIcon4, imgDescIcon5, imgVdLoadding,
          imgVdNext, imgVipDialogCenter, imgVipDialogTop, llVdPackage, pkgRv, policyMsgTv,
          tvDescTitle1, tvDescTitle2, tvDescTitle3, tvDescTitle4, tvDescTitle5, tvVipDialogConfirm,
          tvVipDialogTitle, tvVipDialogTopTitle);
    }
    // Reached only through a break. getResourceName gives a package:type/entry form, so a missing
    // img_close is reported as "Missing required view with ID: <package>:id/img_close".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception instead of a binding with null fields, so they never have
    // to null-check the public view fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
