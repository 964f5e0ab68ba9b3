/*
 * Binds ko_activity_textbook_main, whose FrameLayout root holds one required FrameLayout,
 * mainTextbookContainer. Both inflate variants inflate the layout and pass its root to bind. bind
 * throws a NullPointerException naming main_textbook_container if that child is absent.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_activity_textbook_main'.
 */
public final class KoActivityTextbookMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout mainTextbookContainer;
  private KoActivityTextbookMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainTextbookContainer) {
    this.rootView = rootView;
    this.mainTextbookContainer = mainTextbookContainer;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoActivityTextbookMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * attachToRoot is false, so the parent only supplies layout params; attachToParent true adds the
   * root by hand and throws NullPointerException when the parent is null.
   */
  @NonNull
  public static KoActivityTextbookMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_textbook_main, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoActivityTextbookMainBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the views below rootView, so the root itself carrying this
    // ID would not satisfy the lookup.
    FrameLayout mainTextbookContainer = ViewBindings.findChildViewById(rootView, R.id.main_textbook_container);
    if (mainTextbookContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_textbook_container));
    // Requires the inflated root to be a FrameLayout; another type throws ClassCastException.
    return new KoActivityTextbookMainBinding((FrameLayout) rootView, mainTextbookContainer);
  }
}
