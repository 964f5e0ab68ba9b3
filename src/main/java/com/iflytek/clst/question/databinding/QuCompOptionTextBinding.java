/*
 * Binds the qu_comp_option_text layout, whose root is a TextView; bind looks up content_tv with
 * findViewById and stores the result alongside the root.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_option_text'.
 */
public final class QuCompOptionTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView contentTv;

  private QuCompOptionTextBinding(@NonNull TextView rootView, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompOptionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_option_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompOptionTextBinding bind(@NonNull View rootView) {
    // Whenever bind returns, rootView has passed the TextView cast below, and a TextView has no
    // children for findViewById to search. The lookup therefore succeeds only when the root
    // carries the content_tv ID, and contentTv is then the root itself.
    TextView contentTv = rootView.findViewById(R.id.content_tv);
    if (contentTv == null) {
      throw new NullPointerException("Missing required view with ID: content_tv");
    }
    // The cast throws ClassCastException for any root that is not a TextView.
    return new QuCompOptionTextBinding((TextView) rootView, contentTv);
  }
}
