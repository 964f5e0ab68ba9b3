/*
 * Ties the views of the logoff confirmation layout to typed fields so callers can reach them
 * without repeated lookups. Callers either inflate the layout through an inflate method, which
 * hands the new tree to bind, or pass an already inflated tree straight to bind. bind looks up six
 * child views in a fixed order and builds an instance only when all six are found, so every public
 * field holds a non-null view.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.library_business.widget.CommonTitleBar;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_logoff_confirm_activity'.
 */
public final class UserLogoffConfirmActivityBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a layout root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar topBar;

  @NonNull
  public final TextView usernameContentTv;

  @NonNull
  public final TextView nicknameContentTv;

  @NonNull
  public final EditText passwordContentEt;

  @NonNull
  public final ImageView passwordEyeIv;

  @NonNull
  public final Button submitBtn;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private UserLogoffConfirmActivityBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar topBar, @NonNull TextView usernameContentTv, @NonNull TextView nicknameContentTv, @NonNull EditText passwordContentEt, @NonNull ImageView passwordEyeIv, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.usernameContentTv = usernameContentTv;
    this.nicknameContentTv = nicknameContentTv;
    this.passwordContentEt = passwordContentEt;
    this.passwordEyeIv = passwordEyeIv;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLogoffConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLogoffConfirmActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and the attaching is done below, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.user_logoff_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLogoffConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID tried, so after a break it names the first missing view in the order
    // below.
    missingId: {
      id = R.id.topBar;
      CommonTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.usernameContentTv;
      TextView usernameContentTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameContentTv == null) {
        break missingId;
      }

      id = R.id.nicknameContentTv;
      TextView nicknameContentTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContentTv == null) {
        break missingId;
      }

      id = R.id.passwordContentEt;
      EditText passwordContentEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordContentEt == null) {
        break missingId;
      }

      id = R.id.passwordEyeIv;
      ImageView passwordEyeIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeIv == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new UserLogoffConfirmActivityBinding((LinearLayout) rootView, topBar, usernameContentTv, nicknameContentTv, passwordContentEt, passwordEyeIv, submitBtn);
    }
    // For example, if passwordContentEt is the first view not found, id still holds
    // R.id.passwordContentEt and the message ends with its full name,
    // package:id/passwordContentEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
