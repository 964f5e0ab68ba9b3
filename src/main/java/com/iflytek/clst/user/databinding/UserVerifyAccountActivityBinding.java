/*
 * Binds the account-verification screen: a LinearLayout root with an account input row (a
 * container, an EditText and a clear icon) and a next button. inflate delegates to bind, which
 * resolves the four children in order and constructs the binding. If a child is missing, bind
 * throws a NullPointerException naming the first missing ID. Unlike the set-password and
 * verify-code bindings, this one has no nested top bar.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_verify_account_activity'.
 */
public final class UserVerifyAccountActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountInputRoot;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final ImageView clearAccountIcon;

  /**
   * Typed as MaterialButton, so the element with this ID must be a MaterialButton or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton nextBtn;

  private UserVerifyAccountActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accountInputRoot, @NonNull EditText accountEt, @NonNull ImageView clearAccountIcon, @NonNull MaterialButton nextBtn) {
    this.rootView = rootView;
    this.accountInputRoot = accountInputRoot;
    this.accountEt = accountEt;
    this.clearAccountIcon = clearAccountIcon;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVerifyAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; attaching is a separate addView call, which requires
   * parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static UserVerifyAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_verify_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so a break leaves it on the missing view. For example, if
   * accountEt is absent, the second break fires and the message names accountEt's resource.
   */
  @NonNull
  public static UserVerifyAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountInputRoot;
      LinearLayout accountInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (accountInputRoot == null) {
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

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new UserVerifyAccountActivityBinding((LinearLayout) rootView, accountInputRoot, accountEt, clearAccountIcon, nextBtn);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
