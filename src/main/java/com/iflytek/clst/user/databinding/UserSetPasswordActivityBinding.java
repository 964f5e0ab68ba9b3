/*
 * Binds the set-password screen: a nested top bar, two text labels, two password inputs that each
 * have a clear icon and an eye icon, and a submit TextView. inflate loads the layout and delegates
 * to bind. bind resolves each child by ID, builds the nested UserTopBarBinding from the top_bar
 * view, and passes everything to the private constructor. A missing child at either level stops
 * construction with a NullPointerException naming the missing ID.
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
 * A view binding class for the layout file 'user_set_password_activity'.
 */
public final class UserSetPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a whole UserTopBarBinding rather than a View, so callers reach the bar's left and right
   * containers through topBar without doing their own lookups.
   */
  @NonNull
  public final UserTopBarBinding topBar;

  @NonNull
  public final TextView setPwdText;

  @NonNull
  public final TextView setPwdExplanation;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView clearPwdIcon;

  @NonNull
  public final ImageView eyePwdIcon;

  /**
   * The second input row repeats the first row's shape under the 2-suffixed IDs; nothing in this
   * class ties the two inputs together.
   */
  @NonNull
  public final EditText passwordEt2;

  @NonNull
  public final ImageView clearPwdIcon2;

  @NonNull
  public final ImageView eyePwdIcon2;

  @NonNull
  public final TextView submitBtn;

  /**
   * Private; bind is the only caller, and it passes references it has already checked for null.
   */
  private UserSetPasswordActivityBinding(@NonNull LinearLayout rootView, @NonNull UserTopBarBinding topBar, @NonNull TextView setPwdText, @NonNull TextView setPwdExplanation, @NonNull EditText passwordEt, @NonNull ImageView clearPwdIcon, @NonNull ImageView eyePwdIcon, @NonNull EditText passwordEt2, @NonNull ImageView clearPwdIcon2, @NonNull ImageView eyePwdIcon2, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.setPwdText = setPwdText;
    this.setPwdExplanation = setPwdExplanation;
    this.passwordEt = passwordEt;
    this.clearPwdIcon = clearPwdIcon;
    this.eyePwdIcon = eyePwdIcon;
    this.passwordEt2 = passwordEt2;
    this.clearPwdIcon2 = clearPwdIcon2;
    this.eyePwdIcon2 = eyePwdIcon2;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params only. The root is then
    // added with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_set_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves top_bar first and binds it at once, so an incomplete bar fails before any of the
   * screen's own children are checked. In that case the NullPointerException comes from
   * UserTopBarBinding.bind and names the bar's missing child, not top_bar.
   */
  @NonNull
  public static UserSetPasswordActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // Runs UserTopBarBinding's own lookups inside the top_bar view; its failures propagate
      // directly rather than through this method's missingId exit.
      UserTopBarBinding topBar = UserTopBarBinding.bind(topBarView);

      id = R.id.set_pwd_text;
      TextView setPwdText = ViewBindings.findChildViewById(rootView, id);
      if (setPwdText == null) {
        break missingId;
      }

      id = R.id.set_pwd_explanation;
      TextView setPwdExplanation = ViewBindings.findChildViewById(rootView, id);
      if (setPwdExplanation == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.clear_pwd_icon;
      ImageView clearPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearPwdIcon == null) {
        break missingId;
      }

      id = R.id.eye_pwd_icon;
      ImageView eyePwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdIcon == null) {
        break missingId;
      }

      id = R.id.password_et2;
      EditText passwordEt2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt2 == null) {
        break missingId;
      }

      id = R.id.clear_pwd_icon2;
      ImageView clearPwdIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (clearPwdIcon2 == null) {
        break missingId;
      }

      id = R.id.eye_pwd_icon2;
      ImageView eyePwdIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdIcon2 == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new UserSetPasswordActivityBinding((LinearLayout) rootView, topBar, setPwdText, setPwdExplanation, passwordEt, clearPwdIcon, eyePwdIcon, passwordEt2, clearPwdIcon2, eyePwdIcon2, submitBtn);
    }
    // id still holds the ID of the first lookup that returned null. For example, it is
    // R.id.password_et2 when every view up to eye_pwd_icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
