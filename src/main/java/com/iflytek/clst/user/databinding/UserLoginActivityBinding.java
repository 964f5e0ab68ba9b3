/*
 * Holds typed references to the views of the user_login_activity layout: a plain top bar, the
 * account and password fields with their clear and eye icons, links and buttons, third-party
 * sign-in entries, two message rows and a version label. inflate creates the layout from its
 * resource and hands the root to bind. bind looks up all twenty-one views below the root in
 * declaration order and constructs the binding only after every lookup has succeeded. The first id
 * not found is reported by its resource name in a NullPointerException, so a view removed from or
 * renamed in the layout shows up as soon as the page inflates.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_login_activity'.
 */
public final class UserLoginActivityBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot and what an activity passes on as its content view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the user pages whose top bar has its own UserTopBarBinding, topBar here is a plain
   * FrameLayout, so no leftIcon or leftRoot is reachable through it.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final ImageView hbssIv;

  /**
   * R.id values are per name, not per layout, so accountEt is the same id as in the other user
   * layouts. A lookup still finds only this layout's view, because it searches below this root.
   */
  @NonNull
  public final EditText accountEt;

  @NonNull
  public final ImageView clearAccountIcon;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView clearPwdIcon;

  @NonNull
  public final ImageView eyePwdIcon;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final TextView touristTv;

  @NonNull
  public final TextView googleSign;

  @NonNull
  public final TextView facebookSign;

  @NonNull
  public final ImageView readIv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final LinearLayout flow2;

  @NonNull
  public final ImageView readIv2;

  @NonNull
  public final TextView msgTv2;

  @NonNull
  public final TextView tvVersionName;

  /**
   * The constructor takes the twenty-two views in field order. It is private, so the only way in
   * is bind, which has already checked each of them.
   */
  private UserLoginActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView closeIv, @NonNull ImageView logoIv, @NonNull ImageView hbssIv, @NonNull EditText accountEt, @NonNull ImageView clearAccountIcon, @NonNull EditText passwordEt, @NonNull ImageView clearPwdIcon, @NonNull ImageView eyePwdIcon, @NonNull TextView forgetPwdTv, @NonNull TextView loginBtn, @NonNull TextView registerTv, @NonNull TextView touristTv, @NonNull TextView googleSign, @NonNull TextView facebookSign, @NonNull ImageView readIv, @NonNull TextView msgTv, @NonNull LinearLayout flow2, @NonNull ImageView readIv2, @NonNull TextView msgTv2, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.closeIv = closeIv;
    this.logoIv = logoIv;
    this.hbssIv = hbssIv;
    this.accountEt = accountEt;
    this.clearAccountIcon = clearAccountIcon;
    this.passwordEt = passwordEt;
    this.clearPwdIcon = clearPwdIcon;
    this.eyePwdIcon = eyePwdIcon;
    this.forgetPwdTv = forgetPwdTv;
    this.loginBtn = loginBtn;
    this.registerTv = registerTv;
    this.touristTv = touristTv;
    this.googleSign = googleSign;
    this.facebookSign = facebookSign;
    this.readIv = readIv;
    this.msgTv = msgTv;
    this.flow2 = flow2;
    this.readIv2 = readIv2;
    this.msgTv2 = msgTv2;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout_ attributes get no params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added by hand below while bind still receives the root
    // itself. A null parent in that case fails with a NullPointerException at the addView call.
    View root = inflater.inflate(R.layout.user_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoginActivityBinding bind(@NonNull View rootView) {
    // id always holds the id being tried, so a break leaves it on the missing one.
    int id;
    // The labelled block lets every failed lookup jump straight to the shared error after it,
    // without nested ifs.
    missingId: {
      // The lookups run in the same order as the fields. When several views are missing, only the
      // first in this order is reported.
      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.hbssIv;
      ImageView hbssIv = ViewBindings.findChildViewById(rootView, id);
      if (hbssIv == null) {
        break missingId;
      }

      id = R.id.accountEt;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.clearAccountIcon;
      ImageView clearAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearAccountIcon == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.clearPwdIcon;
      ImageView clearPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearPwdIcon == null) {
        break missingId;
      }

      id = R.id.eyePwdIcon;
      ImageView eyePwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdIcon == null) {
        break missingId;
      }

      id = R.id.forgetPwdTv;
      TextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.registerTv;
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.touristTv;
      TextView touristTv = ViewBindings.findChildViewById(rootView, id);
      if (touristTv == null) {
        break missingId;
      }

      id = R.id.googleSign;
      TextView googleSign = ViewBindings.findChildViewById(rootView, id);
      if (googleSign == null) {
        break missingId;
      }

      id = R.id.facebookSign;
      TextView facebookSign = ViewBindings.findChildViewById(rootView, id);
      if (facebookSign == null) {
        break missingId;
      }

      id = R.id.readIv;
      ImageView readIv = ViewBindings.findChildViewById(rootView, id);
      if (readIv == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      // flow2 is a LinearLayout in this layout, so a change of its element type must be mirrored
      // in the field, the constructor and this lookup.
      id = R.id.flow2;
      LinearLayout flow2 = ViewBindings.findChildViewById(rootView, id);
      if (flow2 == null) {
        break missingId;
      }

      id = R.id.readIv2;
      ImageView readIv2 = ViewBindings.findChildViewById(rootView, id);
      if (readIv2 == null) {
        break missingId;
      }

      id = R.id.msgTv2;
      TextView msgTv2 = ViewBindings.findChildViewById(rootView, id);
      if (msgTv2 == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Every argument here has passed its null check above, and the root is cast to LinearLayout
      // to match rootView.
      return new UserLoginActivityBinding((LinearLayout) rootView, topBar, closeIv, logoIv, hbssIv, accountEt, clearAccountIcon, passwordEt, clearPwdIcon, eyePwdIcon, forgetPwdTv, loginBtn, registerTv, touristTv, googleSign, facebookSign, readIv, msgTv, flow2, readIv2, msgTv2, tvVersionName);
    }
    // getResourceName turns the numeric id into package:type/entry, so the message names the view
    // by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, so neither inflate overload returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
