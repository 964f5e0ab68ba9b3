/*
 * Wraps a layout through its LinearLayout root alone: no child views are exposed, so bind does no
 * lookups and only checks for null and casts.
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
 * A view binding class for the layout file 'user_vip_item_benefit_box'.
 */
public final class UserVipItemBenefitBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; bind is the only path in this class that creates instances.
   */
  private UserVipItemBenefitBoxBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemBenefitBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; attachToParent true adds the root with addView, which
   * needs a non-null parent.
   */
  @NonNull
  public static UserVipItemBenefitBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_vip_item_benefit_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null root with a NullPointerException whose message is just "rootView", then casts;
   * a root that is not a LinearLayout fails with ClassCastException.
   */
  @NonNull
  public static UserVipItemBenefitBoxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new UserVipItemBenefitBoxBinding((LinearLayout) rootView);
  }
}
