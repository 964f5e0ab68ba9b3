/*
 * Binds the verification-code screen under a LinearLayout root: a nested top bar, two labels, a
 * code EditText with a clear icon, a status TextView and a submit TextView. inflate loads the
 * layout and calls bind. bind finds top_bar, binds it through UserTopBarBinding, then finds the
 * remaining six children before calling the private constructor. Any missing child ends
 * construction with a NullPointerException naming it.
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
 * A view binding class for the layout file 'user_verify_code_activity'.
 */
public final class UserVerifyCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; its own fields give access to the bar's left and right
   * containers.
   */
  @NonNull
  public final UserTopBarBinding topBar;

  @NonNull
  public final TextView inputCodeTv;

  @NonNull
  public final TextView inputCodeTipsTv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView codeStatusTv;

  @NonNull
  public final TextView submitBtn;

  /**
   * Private so that every instance passes through bind's checks; it stores the references as
   * given.
   */
  private UserVerifyCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull UserTopBarBinding topBar, @NonNull TextView inputCodeTv, @NonNull TextView inputCodeTipsTv, @NonNull EditText codeEt, @NonNull ImageView clearIcon, @NonNull TextView codeStatusTv, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.inputCodeTv = inputCodeTv;
    this.inputCodeTipsTv = inputCodeTipsTv;
    this.codeEt = codeEt;
    this.clearIcon = clearIcon;
    this.codeStatusTv = codeStatusTv;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVerifyCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; when attachToParent is true, the root is added with
   * addView, so parent must then be non-null.
   */
  @NonNull
  public static UserVerifyCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_verify_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the top bar before looking at the screen's other children. A bar missing left_root,
   * left_icon or right_root therefore throws from the nested bind, and the message names that
   * inner ID.
   */
  @NonNull
  public static UserVerifyCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // The nested bind casts the top_bar view to FrameLayout, so the layout must place a
      // FrameLayout-rooted bar under that ID.
      UserTopBarBinding topBar = UserTopBarBinding.bind(topBarView);

      id = R.id.input_code_tv;
      TextView inputCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeTv == null) {
        break missingId;
      }

      id = R.id.input_code_tips_tv;
      TextView inputCodeTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeTipsTv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.code_status_tv;
      TextView codeStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (codeStatusTv == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new UserVerifyCodeActivityBinding((LinearLayout) rootView, topBar, inputCodeTv, inputCodeTipsTv, codeEt, clearIcon, codeStatusTv, submitBtn);
    }
    // Example: with every view up to clear_icon present and code_status_tv absent, id equals
    // R.id.code_status_tv here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
