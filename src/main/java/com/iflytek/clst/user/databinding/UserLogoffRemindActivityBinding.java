/*
 * Ties the two views of the logoff reminder layout, a text view and a button, to typed fields. The
 * inflate methods create the tree and pass it to bind. bind can also be given a tree inflated
 * elsewhere, and it returns an instance only when both views are present under the root.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_logoff_remind_activity'.
 */
public final class UserLogoffRemindActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remindTv;

  @NonNull
  public final Button continueBtn;

  /**
   * Reached only through bind, after both lookups have succeeded.
   */
  private UserLogoffRemindActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView remindTv, @NonNull Button continueBtn) {
    this.rootView = rootView;
    this.remindTv = remindTv;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLogoffRemindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLogoffRemindActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here and the attaching happens below, so
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.user_logoff_remind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLogoffRemindActivityBinding bind(@NonNull View rootView) {
    int id;
    // If remindTv is missing, the break leaves id at R.id.remindTv, continueBtn is never looked
    // up, and the error names remindTv.
    missingId: {
      id = R.id.remindTv;
      TextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new UserLogoffRemindActivityBinding((LinearLayout) rootView, remindTv, continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
