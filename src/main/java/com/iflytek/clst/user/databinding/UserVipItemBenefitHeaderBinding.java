/*
 * Binds the user_vip_item_benefit_header layout, whose LinearLayout root has no child views looked
 * up by ID. Both inflate overloads end in bind, which only null-checks and casts the root, so
 * getRoot returns exactly the view that was inflated or passed in.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_item_benefit_header'.
 */
public final class UserVipItemBenefitHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UserVipItemBenefitHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemBenefitHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipItemBenefitHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent for layout params. The view joins
    // parent only through addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_vip_item_benefit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipItemBenefitHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new UserVipItemBenefitHeaderBinding((LinearLayout) rootView);
  }
}
