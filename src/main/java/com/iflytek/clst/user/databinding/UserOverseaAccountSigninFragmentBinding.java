/*
 * Binds the views of the account sign-in layout to typed fields, including two nested bindings for
 * included sub-layouts. inflate creates the tree and calls bind, or a caller can bind an existing
 * tree directly. bind walks nine IDs in order. For the toolbar and the bottom area it finds a
 * plain View and passes it to the bind method of UserOverseaToolbarBinding or
 * UserOverseaBottomBinding, which run their own lookups. An instance exists only when every
 * lookup, the nested ones included, has succeeded.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_oversea_account_signin_fragment'.
 */
public final class UserOverseaAccountSigninFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the toolbar sub-layout, whose root is a FrameLayout holding navBack.
   */
  @NonNull
  public final UserOverseaToolbarBinding toolBar;

  @NonNull
  public final EditText accountText;

  @NonNull
  public final EditText pwdText;

  @NonNull
  public final TextView forgetPwdBtn;

  @NonNull
  public final TextView signinBtn;

  @NonNull
  public final TextView signupBtn;

  @NonNull
  public final LinearLayout llGoogleLogin;

  @NonNull
  public final TextView googleSignin;

  /**
   * Binding for the bottom sub-layout, whose root is a LinearLayout holding checkBox and info.
   */
  @NonNull
  public final UserOverseaBottomBinding bottom;

  private UserOverseaAccountSigninFragmentBinding(@NonNull LinearLayout rootView, @NonNull UserOverseaToolbarBinding toolBar, @NonNull EditText accountText, @NonNull EditText pwdText, @NonNull TextView forgetPwdBtn, @NonNull TextView signinBtn, @NonNull TextView signupBtn, @NonNull LinearLayout llGoogleLogin, @NonNull TextView googleSignin, @NonNull UserOverseaBottomBinding bottom) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.accountText = accountText;
    this.pwdText = pwdText;
    this.forgetPwdBtn = forgetPwdBtn;
    this.signinBtn = signinBtn;
    this.signupBtn = signupBtn;
    this.llGoogleLogin = llGoogleLogin;
    this.googleSignin = googleSignin;
    this.bottom = bottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOverseaAccountSigninFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOverseaAccountSigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters; the explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_oversea_account_signin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOverseaAccountSigninFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the first missing ID in this order.
    missingId: {
      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // A failure inside this nested bind throws from there, so the message names nav_back rather
      // than tool_bar. A tool_bar view that is not a FrameLayout fails with ClassCastException.
      UserOverseaToolbarBinding toolBar = UserOverseaToolbarBinding.bind(toolBarView);

      id = R.id.account_text;
      EditText accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.pwd_text;
      EditText pwdText = ViewBindings.findChildViewById(rootView, id);
      if (pwdText == null) {
        break missingId;
      }

      id = R.id.forget_pwd_btn;
      TextView forgetPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdBtn == null) {
        break missingId;
      }

      id = R.id.signin_btn;
      TextView signinBtn = ViewBindings.findChildViewById(rootView, id);
      if (signinBtn == null) {
        break missingId;
      }

      id = R.id.signup_btn;
      TextView signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.ll_google_login;
      LinearLayout llGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleLogin == null) {
        break missingId;
      }

      id = R.id.google_signin;
      TextView googleSignin = ViewBindings.findChildViewById(rootView, id);
      if (googleSignin == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      // The same holds here: a missing check_box or info inside bottom throws from the nested
      // bind, and only after every outer view has already been found.
      UserOverseaBottomBinding bottom = UserOverseaBottomBinding.bind(bottomView);

      return new UserOverseaAccountSigninFragmentBinding((LinearLayout) rootView, toolBar, accountText, pwdText, forgetPwdBtn, signinBtn, signupBtn, llGoogleLogin, googleSignin, bottom);
    }
    // For example, with all views present except google_signin, id still holds R.id.google_signin
    // and the message ends with its resource name in the form package:id/google_signin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
