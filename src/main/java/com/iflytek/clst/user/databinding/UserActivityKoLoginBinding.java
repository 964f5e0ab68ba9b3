/*
 * Holds typed references to the views of the user_activity_ko_login layout, so an activity can
 * reach them without its own lookups. inflate creates the layout from its resource, optionally
 * attaches it, and hands the root to bind. bind finds every view by id in a fixed order and builds
 * the binding only when all of them exist. The first id not found stops the lookups and is
 * reported by its resource name in a NullPointerException. A layout edit that drops or renames one
 * of these views therefore fails at inflation rather than at first use.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_activity_ko_login'.
 */
public final class UserActivityKoLoginBinding implements ViewBinding {
  /**
   * This is the layout's own root, returned by getRoot. bind casts whatever view it is given to
   * LinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once, in the constructor, and is non-null, because bind constructs
   * the binding only after finding every view.
   */
  @NonNull
  public final TextView registerTv;

  @NonNull
  public final ImageView logoIconIv;

  @NonNull
  public final TextView welcomeStrTv;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView eyePwdIv;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView googleSign;

  @NonNull
  public final TextView facebookSign;

  @NonNull
  public final LinearLayout readRoot;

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
   * The constructor is private, so instances come only from bind, which has already checked every
   * view.
   */
  private UserActivityKoLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView registerTv, @NonNull ImageView logoIconIv, @NonNull TextView welcomeStrTv, @NonNull EditText accountEt, @NonNull EditText passwordEt, @NonNull ImageView eyePwdIv, @NonNull TextView forgetPwdTv, @NonNull TextView loginTv, @NonNull TextView googleSign, @NonNull TextView facebookSign, @NonNull LinearLayout readRoot, @NonNull ImageView readIv, @NonNull TextView msgTv, @NonNull LinearLayout flow2, @NonNull ImageView readIv2, @NonNull TextView msgTv2, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.registerTv = registerTv;
    this.logoIconIv = logoIconIv;
    this.welcomeStrTv = welcomeStrTv;
    this.accountEt = accountEt;
    this.passwordEt = passwordEt;
    this.eyePwdIv = eyePwdIv;
    this.forgetPwdTv = forgetPwdTv;
    this.loginTv = loginTv;
    this.googleSign = googleSign;
    this.facebookSign = facebookSign;
    this.readRoot = readRoot;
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
  public static UserActivityKoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityKoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. bind
    // therefore always receives the inflated root, not the parent, while a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.user_activity_ko_login, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityKoLoginBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error below; reaching the return
    // inside means every view was found.
    missingId: {
      id = R.id.registerTv;
      // findChildViewById searches below rootView, not only its direct children, and does not
      // match rootView itself.
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.logoIconIv;
      ImageView logoIconIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIconIv == null) {
        break missingId;
      }

      id = R.id.welcomeStrTv;
      TextView welcomeStrTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeStrTv == null) {
        break missingId;
      }

      id = R.id.accountEt;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.eyePwdIv;
      ImageView eyePwdIv = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdIv == null) {
        break missingId;
      }

      id = R.id.forgetPwdTv;
      TextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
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

      id = R.id.readRoot;
      LinearLayout readRoot = ViewBindings.findChildViewById(rootView, id);
      if (readRoot == null) {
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

      // The arguments follow the constructor's order. Several of them share a type (TextView,
      // ImageView), so a swapped pair would still compile and bind the wrong view.
      return new UserActivityKoLoginBinding((LinearLayout) rootView, registerTv, logoIconIv, welcomeStrTv, accountEt, passwordEt, eyePwdIv, forgetPwdTv, loginTv, googleSign, facebookSign, readRoot, readIv, msgTv, flow2, readIv2, msgTv2, tvVersionName);
    }
    // getResourceName gives the full name, package:type/entry, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
