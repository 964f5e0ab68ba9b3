/*
 * Exposes the EditText nicknameEt from the main_activity_nickname_change layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and hand it to bind. bind checks for the
 * one required child before creating the instance, so the fields are set once in the private
 * constructor and never change.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_nickname_change'.
 */
public final class MainActivityNicknameChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nicknameEt;

  private MainActivityNicknameChangeBinding(@NonNull LinearLayout rootView, @NonNull EditText nicknameEt) {
    this.rootView = rootView;
    this.nicknameEt = nicknameEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityNicknameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller decides where getRoot
    // ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityNicknameChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_nickname_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityNicknameChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nicknameEt;
      EditText nicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEt == null) {
        break missingId;
      }

      return new MainActivityNicknameChangeBinding((LinearLayout) rootView, nicknameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the id that failed, and here only nicknameEt can
    // fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
