/*
 * Binds the qu_empty_container layout, whose root LinearLayout is the only view it holds. No child
 * IDs are looked up, so bind cannot fail for a missing view. The inflate overloads build the tree,
 * optionally add it to the parent, and return bind's result.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_empty_container'.
 */
public final class QuEmptyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  private QuEmptyContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuEmptyContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added with addView after
    // inflation.
    View root = inflater.inflate(R.layout.qu_empty_container, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuEmptyContainerBinding bind(@NonNull View rootView) {
    // The only check is the cast: a root that is not a LinearLayout throws ClassCastException.
    return new QuEmptyContainerBinding((LinearLayout) rootView);
  }
}
