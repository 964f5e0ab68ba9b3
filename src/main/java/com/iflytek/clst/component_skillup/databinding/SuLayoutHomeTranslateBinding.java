/*
 * Binds su_layout_home_translate, a FrameLayout root holding three TextViews and a plain View
 * named clickCover. inflate always inflates detached and, when asked, adds the root to the parent
 * itself before handing it to bind. bind finds the four children by id in the order expandView,
 * swapBtn, chineseView, clickCover. It throws a NullPointerException naming the first one that is
 * missing, so an instance always holds all four.
 */
package com.iflytek.clst.component_skillup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_skillup.R;

/**
 * A view binding class for the layout file 'su_layout_home_translate'.
 */
public final class SuLayoutHomeTranslateBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView expandView;

  @NonNull
  public final android.widget.TextView swapBtn;

  @NonNull
  public final android.widget.TextView chineseView;

  /**
   * This field is typed only as View, so a view of any class carrying the clickCover id satisfies
   * bind.
   */
  @NonNull
  public final android.view.View clickCover;

  private SuLayoutHomeTranslateBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView expandView, @NonNull android.widget.TextView swapBtn, @NonNull android.widget.TextView chineseView, @NonNull android.view.View clickCover) {
    this.rootView = rootView;
    this.expandView = expandView;
    this.swapBtn = swapBtn;
    this.chineseView = chineseView;
    this.clickCover = clickCover;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuLayoutHomeTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuLayoutHomeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root and not the parent;
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.su_layout_home_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuLayoutHomeTranslateBinding bind(@NonNull View rootView) {
    int id;
    // If swapBtn and clickCover are both missing, id holds swapBtn when the block breaks, and that
    // name goes into the message.
    missingId: {
      id = R.id.expandView;
      android.widget.TextView expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.swapBtn;
      android.widget.TextView swapBtn = ViewBindings.findChildViewById(rootView, id);
      if (swapBtn == null) {
        break missingId;
      }

      id = R.id.chineseView;
      android.widget.TextView chineseView = ViewBindings.findChildViewById(rootView, id);
      if (chineseView == null) {
        break missingId;
      }

      id = R.id.clickCover;
      android.view.View clickCover = ViewBindings.findChildViewById(rootView, id);
      if (clickCover == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked; only the four children were verified.
      return new SuLayoutHomeTranslateBinding((android.widget.FrameLayout) rootView, expandView, swapBtn, chineseView, clickCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
