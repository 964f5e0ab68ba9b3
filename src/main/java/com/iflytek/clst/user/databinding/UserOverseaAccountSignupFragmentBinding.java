/*
 * Binds the views of the account sign-up layout to typed fields: three edit texts, a text view and
 * two included sub-layouts. inflate builds the tree and hands it to bind, and bind may also
 * receive a tree built elsewhere. bind checks six IDs in a fixed order and delegates the toolbar
 * and bottom areas to the bind methods of UserOverseaToolbarBinding and UserOverseaBottomBinding,
 * so every view of those sub-layouts must exist too.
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
 * A view binding class for the layout file 'user_oversea_account_signup_fragment'.
 */
public final class UserOverseaAccountSignupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserOverseaToolbarBinding toolBar;

  @NonNull
  public final EditText accountText;

  @NonNull
  public final EditText pwdText;

  @NonNull
  public final EditText repeatPwdText;

  @NonNull
  public final TextView signupBtn;

  @NonNull
  public final UserOverseaBottomBinding bottom;

  private UserOverseaAccountSignupFragmentBinding(@NonNull LinearLayout rootView, @NonNull UserOverseaToolbarBinding toolBar, @NonNull EditText accountText, @NonNull EditText pwdText, @NonNull EditText repeatPwdText, @NonNull TextView signupBtn, @NonNull UserOverseaBottomBinding bottom) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.accountText = accountText;
    this.pwdText = pwdText;
    this.repeatPwdText = repeatPwdText;
    this.signupBtn = signupBtn;
    this.bottom = bottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOverseaAccountSignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOverseaAccountSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. When attachToParent is true the
    // root is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.user_oversea_account_signup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOverseaAccountSignupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID, so the first missing view in
    // this order is the one reported.
    missingId: {
      id = R.id.tool_bar;
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      // The nested bind runs its own check and throws from there if nav_back is missing, before
      // account_text is even looked up.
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

      id = R.id.repeat_pwd_text;
      EditText repeatPwdText = ViewBindings.findChildViewById(rootView, id);
      if (repeatPwdText == null) {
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
      // Runs last, so a missing check_box or info surfaces only once all outer views have been
      // found.
      UserOverseaBottomBinding bottom = UserOverseaBottomBinding.bind(bottomView);

      // Casting to LinearLayout means the layout root must be one; any other root type raises
      // ClassCastException.
      return new UserOverseaAccountSignupFragmentBinding((LinearLayout) rootView, toolBar, accountText, pwdText, repeatPwdText, signupBtn, bottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
