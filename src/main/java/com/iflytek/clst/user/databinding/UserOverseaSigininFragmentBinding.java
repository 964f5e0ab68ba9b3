/*
 * Binds the views of the oversea sign-in entry layout to typed fields, including an included
 * bottom area bound through UserOverseaBottomBinding. inflate builds the tree and hands it to
 * bind, and bind can also take an existing tree. bind checks six IDs in a fixed order and returns
 * an instance only when all of them are present, plus the two views inside the bottom area.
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
 * A view binding class for the layout file 'user_oversea_siginin_fragment'.
 */
public final class UserOverseaSigininFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  /**
   * The view found under google_signin_btn is assigned to a LinearLayout field, so a view of
   * another type there fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout googleSigninBtn;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView accountSigninBtn;

  @NonNull
  public final TextView signupBtn;

  @NonNull
  public final UserOverseaBottomBinding bottom;

  private UserOverseaSigininFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull LinearLayout googleSigninBtn, @NonNull TextView loginText, @NonNull TextView accountSigninBtn, @NonNull TextView signupBtn, @NonNull UserOverseaBottomBinding bottom) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.googleSigninBtn = googleSigninBtn;
    this.loginText = loginText;
    this.accountSigninBtn = accountSigninBtn;
    this.signupBtn = signupBtn;
    this.bottom = bottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOverseaSigininFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOverseaSigininFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The root is attached below with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_oversea_siginin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOverseaSigininFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last tried, so the first missing view in this order is the one named
    // in the error.
    missingId: {
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.google_signin_btn;
      LinearLayout googleSigninBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleSigninBtn == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.account_signin_btn;
      TextView accountSigninBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSigninBtn == null) {
        break missingId;
      }

      id = R.id.signup_btn;
      TextView signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      // The nested bind throws on its own if check_box or info is absent, so such a message names
      // that inner ID rather than bottom.
      UserOverseaBottomBinding bottom = UserOverseaBottomBinding.bind(bottomView);

      return new UserOverseaSigininFragmentBinding((LinearLayout) rootView, closeButton, googleSigninBtn, loginText, accountSigninBtn, signupBtn, bottom);
    }
    // For example, if close_button and google_signin_btn are found but login_text is not, id is
    // R.id.login_text and the message ends with package:id/login_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
