/*
 * Binds a screen with a title bar, a state layout, a list and a submit button, all found under the
 * children of a LinearLayout root. bind checks them in that order and stops at the first missing
 * one, naming its id. The binding only holds the four views and sets none of them up.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;
import com.iflytek.ksf.component.StateLayout;
import com.iflytek.library_business.widget.CommonTitleBar;

/**
 * A view binding class for the layout file 'hsk_select_level_activity'.
 */
public final class HskSelectLevelActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This top_bar is read as a CommonTitleBar view, not as a nested binding as in
   * HskSegmentActivityBinding. The same id name therefore resolves to different types in the two
   * layouts.
   */
  @NonNull
  public final CommonTitleBar topBar;

  /**
   * This is a separate field from contentRv. bind does not check whether the list sits inside the
   * state layout, only that both exist below the root's children.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView submitBtn;

  private HskSelectLevelActivityBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleBar topBar, @NonNull StateLayout stateLayout, @NonNull RecyclerView contentRv, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.stateLayout = stateLayout;
    this.contentRv = contentRv;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskSelectLevelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskSelectLevelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_select_level_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskSelectLevelActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      // This is the first lookup, so a missing title bar is reported even when every other view is
      // also absent.
      CommonTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      // submitBtn is typed as TextView, so a Button, which is a TextView subclass, under
      // submit_btn also passes the assignment cast.
      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new HskSelectLevelActivityBinding((LinearLayout) rootView, topBar, stateLayout, contentRv, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
