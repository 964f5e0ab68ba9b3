/*
 * Gives typed access to the main_activity_language_setting layout: a FrameLayout root and one
 * RecyclerView, languageRv. A caller gets an instance from inflate, which inflates and optionally
 * attaches the tree before calling bind. A caller can also call bind alone on a tree that already
 * exists.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_language_setting'.
 */
public final class MainActivityLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView languageRv;

  private MainActivityLanguageSettingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView languageRv) {
    this.rootView = rootView;
    this.languageRv = languageRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.languageRv;
      // findChildViewById looks below rootView for a view with this id and returns null when none
      // matches, which sends control to the exception after the block.
      RecyclerView languageRv = ViewBindings.findChildViewById(rootView, id);
      if (languageRv == null) {
        break missingId;
      }

      return new MainActivityLanguageSettingBinding((FrameLayout) rootView, languageRv);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // ends with the readable name, for example id/languageRv, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
