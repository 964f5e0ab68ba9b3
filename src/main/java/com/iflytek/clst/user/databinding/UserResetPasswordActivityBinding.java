/*
 * Wraps the reset-password screen's view tree so callers reach its title bar, three password rows
 * (old, new, again) and finish button as typed fields instead of repeating lookups. Either inflate
 * overload loads the layout and hands the root to bind. bind resolves each required child by ID in
 * a fixed order and then calls the private constructor; a caller with an already inflated root can
 * call bind directly. Every reference is final and set once, so an instance always reflects the
 * tree it was built from. A missing child stops construction with a NullPointerException naming
 * that ID.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.iflytek.clst.user.R;
import com.iflytek.library_business.widget.CommonTitleBar;

/**
 * A view binding class for the layout file 'user_reset_password_activity'.
 */
public final class UserResetPasswordActivityBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; bind casts the given root to
   * FrameLayout, so a layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonTitleBar header;

  @NonNull
  public final LinearLayout oldPwdRoot;

  /**
   * Each password row is a LinearLayout container, an EditText and two ImageViews; nothing in this
   * class links them, so any showing, hiding or clearing is done by the code holding the binding.
   */
  @NonNull
  public final EditText oldPwdEt;

  @NonNull
  public final ImageView eyeOldPwdIcon;

  @NonNull
  public final ImageView clearOldPwdIcon;

  @NonNull
  public final LinearLayout pwdRoot;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final ImageView eyePwdIcon;

  @NonNull
  public final ImageView clearPwdIcon;

  @NonNull
  public final LinearLayout pwdAgainRoot;

  @NonNull
  public final EditText pwdAgainEt;

  @NonNull
  public final ImageView eyePwdAgainIcon;

  @NonNull
  public final ImageView clearPwdAgainIcon;

  @NonNull
  public final MaterialButton finishBtn;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * constructor stores the references without checking them again.
   */
  private UserResetPasswordActivityBinding(@NonNull FrameLayout rootView, @NonNull CommonTitleBar header, @NonNull LinearLayout oldPwdRoot, @NonNull EditText oldPwdEt, @NonNull ImageView eyeOldPwdIcon, @NonNull ImageView clearOldPwdIcon, @NonNull LinearLayout pwdRoot, @NonNull EditText pwdEt, @NonNull ImageView eyePwdIcon, @NonNull ImageView clearPwdIcon, @NonNull LinearLayout pwdAgainRoot, @NonNull EditText pwdAgainEt, @NonNull ImageView eyePwdAgainIcon, @NonNull ImageView clearPwdAgainIcon, @NonNull MaterialButton finishBtn) {
    this.rootView = rootView;
    this.header = header;
    this.oldPwdRoot = oldPwdRoot;
    this.oldPwdEt = oldPwdEt;
    this.eyeOldPwdIcon = eyeOldPwdIcon;
    this.clearOldPwdIcon = clearOldPwdIcon;
    this.pwdRoot = pwdRoot;
    this.pwdEt = pwdEt;
    this.eyePwdIcon = eyePwdIcon;
    this.clearPwdIcon = clearPwdIcon;
    this.pwdAgainRoot = pwdAgainRoot;
    this.pwdAgainEt = pwdAgainEt;
    this.eyePwdAgainIcon = eyePwdAgainIcon;
    this.clearPwdAgainIcon = clearPwdAgainIcon;
    this.finishBtn = finishBtn;
  }

  /**
   * Returns the FrameLayout that was passed to bind, typed narrower than the View that ViewBinding
   * declares, so callers can use it as a FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout params from the layout file are not applied and the root
   * is attached nowhere, so the caller must place it itself, for example with setContentView.
   */
  @NonNull
  public static UserResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * params, and then adds the root by hand. When attachToParent is true, parent must be non-null
   * because addView is called on it. Binding runs after the view is attached, so a missing child
   * is reported only once the root is already in the parent.
   */
  @NonNull
  public static UserResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_reset_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen children in declaration order inside the missingId block. id is
   * reassigned before each lookup, so each break leaves it naming the first child not found.
   * Example: if header and oldPwdRoot exist but oldPwdEt does not, the third break fires with id
   * equal to R.id.oldPwdEt, which is the ID the exception names. A child found with the wrong
   * class fails at its assignment with ClassCastException instead.
   */
  @NonNull
  public static UserResetPasswordActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      CommonTitleBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.oldPwdRoot;
      LinearLayout oldPwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdRoot == null) {
        break missingId;
      }

      id = R.id.oldPwdEt;
      EditText oldPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdEt == null) {
        break missingId;
      }

      id = R.id.eyeOldPwdIcon;
      ImageView eyeOldPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyeOldPwdIcon == null) {
        break missingId;
      }

      id = R.id.clearOldPwdIcon;
      ImageView clearOldPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearOldPwdIcon == null) {
        break missingId;
      }

      id = R.id.pwdRoot;
      LinearLayout pwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (pwdRoot == null) {
        break missingId;
      }

      id = R.id.pwdEt;
      EditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.eyePwdIcon;
      ImageView eyePwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdIcon == null) {
        break missingId;
      }

      id = R.id.clearPwdIcon;
      ImageView clearPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearPwdIcon == null) {
        break missingId;
      }

      id = R.id.pwdAgainRoot;
      LinearLayout pwdAgainRoot = ViewBindings.findChildViewById(rootView, id);
      if (pwdAgainRoot == null) {
        break missingId;
      }

      id = R.id.pwdAgainEt;
      EditText pwdAgainEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdAgainEt == null) {
        break missingId;
      }

      id = R.id.eyePwdAgainIcon;
      ImageView eyePwdAgainIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdAgainIcon == null) {
        break missingId;
      }

      id = R.id.clearPwdAgainIcon;
      ImageView clearPwdAgainIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearPwdAgainIcon == null) {
        break missingId;
      }

      id = R.id.finishBtn;
      MaterialButton finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new UserResetPasswordActivityBinding((FrameLayout) rootView, header, oldPwdRoot, oldPwdEt, eyeOldPwdIcon, clearOldPwdIcon, pwdRoot, pwdEt, eyePwdIcon, clearPwdIcon, pwdAgainRoot, pwdAgainEt, eyePwdAgainIcon, clearPwdAgainIcon, finishBtn);
    }
    // getResourceName turns the numeric ID into its package:id/entry name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
