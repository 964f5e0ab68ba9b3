/*
 * Exposes the TextView languageTv and the ImageView statusIv of the main_item_language_setting
 * layout, whose root is a LinearLayout. bind looks them up in that order and creates the instance
 * only when both are found, so a binding in hand always has both views. Otherwise a
 * NullPointerException names the first missing id. The inflate overloads differ only in whether a
 * parent supplies layout params and receives the view.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_item_language_setting'.
 */
public final class MainItemLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView languageTv;

  @NonNull
  public final ImageView statusIv;

  private MainItemLanguageSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView languageTv, @NonNull ImageView statusIv) {
    this.rootView = rootView;
    this.languageTv = languageTv;
    this.statusIv = statusIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so on a missing child the view has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static MainItemLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.languageTv;
      TextView languageTv = ViewBindings.findChildViewById(rootView, id);
      if (languageTv == null) {
        break missingId;
      }

      id = R.id.statusIv;
      // Reached only once languageTv was found. If statusIv is missing, id now holds R.id.statusIv
      // and the message names it.
      ImageView statusIv = ViewBindings.findChildViewById(rootView, id);
      if (statusIv == null) {
        break missingId;
      }

      return new MainItemLanguageSettingBinding((LinearLayout) rootView, languageTv, statusIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
