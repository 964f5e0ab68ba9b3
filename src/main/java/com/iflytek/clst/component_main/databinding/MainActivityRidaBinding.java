/*
 * Wraps the main_activity_rida layout, a FrameLayout root with one TextView, demo. Both inflate
 * overloads feed the inflated tree to bind. bind returns a binding only when demo is found under
 * the root and throws otherwise.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_rida'.
 */
public final class MainActivityRidaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView demo;

  private MainActivityRidaBinding(@NonNull FrameLayout rootView, @NonNull TextView demo) {
    this.rootView = rootView;
    this.demo = demo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityRidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityRidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards lets one code path serve both the attached
    // and the detached case. attachToParent may only be true with a non-null parent, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.main_activity_rida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityRidaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.demo;
      TextView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, because findChildViewById only searches below
      // rootView.
      return new MainActivityRidaBinding((FrameLayout) rootView, demo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
