/*
 * Binds the check box and text view of the bottom sub-layout to typed fields. Besides standalone
 * use through inflate or bind, its bind is called by UserOverseaAccountSigninFragmentBinding,
 * UserOverseaAccountSignupFragmentBinding and UserOverseaSigininFragmentBinding on the view each
 * finds under its bottom ID. Those bindings therefore depend on this layout holding both views
 * under a LinearLayout root.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_oversea_bottom'.
 */
public final class UserOverseaBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView info;

  private UserOverseaBottomBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull TextView info) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOverseaBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOverseaBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters. The addView below needs
    // the parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_oversea_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOverseaBottomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order check_box, then info, and id keeps the ID of the one that failed.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view handed in, including one passed by an
      // outer binding, is not a LinearLayout.
      return new UserOverseaBottomBinding((LinearLayout) rootView, checkBox, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
