/*
 * Binds the qu_comp_thumb_image_box layout, whose root is a FlexboxLayout with no child views held
 * by ID, so the binding carries only the root. inflate builds with attachToRoot false, adds the
 * view itself when asked, and then hands it to bind.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_thumb_image_box'.
 */
public final class QuCompThumbImageBoxBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  private QuCompThumbImageBoxBinding(@NonNull FlexboxLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompThumbImageBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.qu_comp_thumb_image_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompThumbImageBoxBinding bind(@NonNull View rootView) {
    // No lookups happen here. The only check is the cast, which throws ClassCastException for a
    // root that is not a FlexboxLayout.
    return new QuCompThumbImageBoxBinding((FlexboxLayout) rootView);
  }
}
