/*
 * Binds the three text views of the agreement dialog layout, under a LinearLayout root, to typed
 * fields. The inflate methods build the tree and pass it to bind. bind returns an instance only
 * when all three views are found, and otherwise throws naming the first one missing.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_oversea_agreement_dialog'.
 */
public final class UserOverseaAgreementDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView announcement;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final TextView agreeBtn;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private UserOverseaAgreementDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView announcement, @NonNull TextView disagreeBtn, @NonNull TextView agreeBtn) {
    this.rootView = rootView;
    this.announcement = announcement;
    this.disagreeBtn = disagreeBtn;
    this.agreeBtn = agreeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOverseaAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOverseaAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done below by calling addView
    // on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_oversea_agreement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOverseaAgreementDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If disagree_btn is missing, for instance, the block is left
    // with id equal to R.id.disagree_btn and agree_btn is never looked up.
    missingId: {
      id = R.id.announcement;
      TextView announcement = ViewBindings.findChildViewById(rootView, id);
      if (announcement == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      TextView disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.agree_btn;
      TextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      return new UserOverseaAgreementDialogBinding((LinearLayout) rootView, announcement, disagreeBtn, agreeBtn);
    }
    // getResourceName turns the int ID into its full name, package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
