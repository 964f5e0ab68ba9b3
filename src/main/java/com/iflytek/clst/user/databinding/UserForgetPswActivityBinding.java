/*
 * Holds typed references to the views of the user_forget_psw_activity layout: an included top bar
 * with its own binding, plus the account form that UserForgetPswActivity drives. inflate creates
 * the layout and hands its root to bind. bind looks up the views in order and throws a
 * NullPointerException naming the first id it cannot find.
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
 * A view binding class for the layout file 'user_forget_psw_activity'.
 */
public final class UserForgetPswActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * UserForgetPswActivity reaches the back icon and its click area through this nested binding
   * (topBar.leftIcon, topBar.leftRoot).
   */
  @NonNull
  public final UserTopBarBinding topBar;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView submitBtn;

  private UserForgetPswActivityBinding(@NonNull LinearLayout rootView, @NonNull UserTopBarBinding topBar, @NonNull EditText accountEt, @NonNull ImageView clearIcon, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.accountEt = accountEt;
    this.clearIcon = clearIcon;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserForgetPswActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is what the activity's lazy binding calls, so the root is inflated without a parent and
    // attached later by showContent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserForgetPswActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so bind always gets the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.user_forget_psw_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserForgetPswActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bar is looked up first; if it is absent, no other view is looked up and the error
      // names top_bar.
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      UserTopBarBinding topBar = UserTopBarBinding.bind(topBarView);

      id = R.id.accountEt;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field and getRoot's return type.
      return new UserForgetPswActivityBinding((LinearLayout) rootView, topBar, accountEt, clearIcon, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
