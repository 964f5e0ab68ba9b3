/*
 * Binds the ko_activity_main layout: a FrameLayout container and a PageNavigationView tab bar
 * under a LinearLayout root. Both inflate variants pass the inflated root to bind. bind requires
 * both children, checking baseContainer before bottom_tab, and throws a NullPointerException
 * naming the first one absent.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_activity_main'.
 */
public final class KoActivityMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout baseContainer;

  /**
   * Typed as PageNavigationView from the pagerbottomtabstrip library, so the view at bottom_tab
   * must be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final me.majiajie.pagerbottomtabstrip.PageNavigationView bottomTab;

  private KoActivityMainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout baseContainer, @NonNull me.majiajie.pagerbottomtabstrip.PageNavigationView bottomTab) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
    this.bottomTab = bottomTab;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KoActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the parent only supplies layout params; attachToParent true adds the
   * root by hand and needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static KoActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseContainer;
      android.widget.FrameLayout baseContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContainer == null) {
        break missingId;
      }
      id = R.id.bottom_tab;
      me.majiajie.pagerbottomtabstrip.PageNavigationView bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }
      return new KoActivityMainBinding((android.widget.LinearLayout) rootView, baseContainer, bottomTab);
    }
    // After a break, id is the ID whose lookup failed; for example, bottom_tab when only the
    // container exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
