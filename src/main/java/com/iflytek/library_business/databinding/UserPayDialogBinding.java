/*
 * Holds the views of layout user_pay_dialog: the LinearLayout root, the close icon closeIv, the
 * list contentRv and the text view confirmBtn. Every inflate overload ends in bind, which resolves
 * the three views by id under the root and stores them with it. If one of them is missing, bind
 * throws instead of returning a partial binding.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'user_pay_dialog'.
 */
public final class UserPayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView confirmBtn;

  private UserPayDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv, @NonNull RecyclerView contentRv, @NonNull TextView confirmBtn) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contentRv = contentRv;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPayDialogBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order close_iv, content_rv, confirm_btn; id is overwritten before
    // each, so after a break it holds the id that failed.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.content_rv;
      // findChildViewById is generic, so the assignment casts the found view to RecyclerView; a
      // view of another type under this id throws ClassCastException.
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      return new UserPayDialogBinding((LinearLayout) rootView, closeIv, contentRv, confirmBtn);
    }
    // The numeric id becomes its resource name, so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
