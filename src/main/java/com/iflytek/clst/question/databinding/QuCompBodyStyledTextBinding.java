/*
 * Binds the qu_comp_body_styled_text layout, whose root is itself the only bound view. bind casts
 * the root to TextView and stores it both as the root and as contentTv, so the two fields always
 * refer to the same object.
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
 * A view binding class for the layout file 'qu_comp_body_styled_text'.
 */
public final class QuCompBodyStyledTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView contentTv;

  private QuCompBodyStyledTextBinding(@NonNull TextView rootView, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompBodyStyledTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompBodyStyledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_body_styled_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompBodyStyledTextBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below, since casting null succeeds, and an
    // instance with null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No ID lookup takes place here; any view that is not a TextView throws ClassCastException at
    // this cast.
    TextView contentTv = (TextView) rootView;
    return new QuCompBodyStyledTextBinding(contentTv, contentTv);
  }
}
