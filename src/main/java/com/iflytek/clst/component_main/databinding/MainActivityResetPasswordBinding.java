/*
 * Gives typed access to the main_activity_reset_password layout: a ScrollView root with four
 * EditTexts, two LinearLayout sections and a send Button. bind resolves the seven children one
 * after another in constructor order and stops at the first that is missing, so an instance exists
 * only when all seven were found. The inflate overloads only build the tree and delegate to bind.
 * The private constructor stores the views in final fields that never change afterwards.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_reset_password'.
 */
public final class MainActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText mainEt;

  @NonNull
  public final LinearLayout mailInvalidRoot;

  @NonNull
  public final LinearLayout resetPwdRoot;

  @NonNull
  public final EditText identifyEt;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final EditText pwdAgainEt;

  @NonNull
  public final Button sendBtn;

  private MainActivityResetPasswordBinding(@NonNull ScrollView rootView, @NonNull EditText mainEt, @NonNull LinearLayout mailInvalidRoot, @NonNull LinearLayout resetPwdRoot, @NonNull EditText identifyEt, @NonNull EditText pwdEt, @NonNull EditText pwdAgainEt, @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.mainEt = mainEt;
    this.mailInvalidRoot = mailInvalidRoot;
    this.resetPwdRoot = resetPwdRoot;
    this.identifyEt = identifyEt;
    this.pwdEt = pwdEt;
    this.pwdAgainEt = pwdAgainEt;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor parameters. When two children are missing,
    // say pwdEt and sendBtn, only pwdEt is reported, because the first break ends the search.
    missingId: {
      id = R.id.mainEt;
      EditText mainEt = ViewBindings.findChildViewById(rootView, id);
      if (mainEt == null) {
        break missingId;
      }

      id = R.id.mailInvalidRoot;
      // findChildViewById is generic, so the LinearLayout type is inferred from this assignment. A
      // view of another class under this id throws a ClassCastException here instead of returning
      // null.
      LinearLayout mailInvalidRoot = ViewBindings.findChildViewById(rootView, id);
      if (mailInvalidRoot == null) {
        break missingId;
      }

      id = R.id.resetPwdRoot;
      LinearLayout resetPwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (resetPwdRoot == null) {
        break missingId;
      }

      id = R.id.identifyEt;
      EditText identifyEt = ViewBindings.findChildViewById(rootView, id);
      if (identifyEt == null) {
        break missingId;
      }

      id = R.id.pwdEt;
      EditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.pwdAgainEt;
      EditText pwdAgainEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdAgainEt == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // By this point every local is non-null, which is what the @NonNull marks on the constructor
      // parameters and public fields rely on.
      return new MainActivityResetPasswordBinding((ScrollView) rootView, mainEt, mailInvalidRoot, resetPwdRoot, identifyEt, pwdEt, pwdAgainEt, sendBtn);
    }
    // Reached only through a break, with id naming the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
