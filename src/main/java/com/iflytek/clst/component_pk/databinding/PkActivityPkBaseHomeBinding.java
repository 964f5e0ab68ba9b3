/*
 * Binds a layout with a LinearLayout root and three children: a return image and two text buttons.
 * bind looks each child up by id in a fixed order and builds the binding only when all three are
 * found. Otherwise it throws with the resource name of the first missing id.
 */
package com.iflytek.clst.component_pk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_pk.R;

/**
 * A view binding class for the layout file 'pk_activity_pk_base_home'.
 */
public final class PkActivityPkBaseHomeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Non-null, because bind throws before construction when this view is absent.
   */
  @NonNull
  public final android.widget.ImageView ivReturn;

  @NonNull
  public final android.widget.TextView pinyinGameBtn;

  @NonNull
  public final android.widget.TextView shiciGameBtn;

  private PkActivityPkBaseHomeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivReturn, @NonNull android.widget.TextView pinyinGameBtn, @NonNull android.widget.TextView shiciGameBtn) {
    this.rootView = rootView;
    this.ivReturn = ivReturn;
    this.pinyinGameBtn = pinyinGameBtn;
    this.shiciGameBtn = shiciGameBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkActivityPkBaseHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkActivityPkBaseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating; the root is added to it only when asked.
    View root = inflater.inflate(R.layout.pk_activity_pk_base_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkActivityPkBaseHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was missing.
    missingId: {
      id = R.id.iv_return;
      // Searches the root's children and their descendants, not the root itself.
      android.widget.ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.pinyin_game_btn;
      android.widget.TextView pinyinGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (pinyinGameBtn == null) {
        break missingId;
      }

      id = R.id.shici_game_btn;
      android.widget.TextView shiciGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (shiciGameBtn == null) {
        break missingId;
      }

      return new PkActivityPkBaseHomeBinding((android.widget.LinearLayout) rootView, ivReturn, pinyinGameBtn, shiciGameBtn);
    }
    // If only the second lookup fails, this names pinyin_game_btn in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
