/*
 * Gives typed access to the hsk_record_activity layout: a LinearLayout root with an included top
 * bar, a RecyclerView and an HskStateView. bind finds the top bar's root by id and wraps it with
 * HskTopBarBinding.bind, then finds the list and the state view. The first missing id stops bind
 * with an exception naming that id.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;
import com.iflytek.clst.hsk.widget.HskStateView;

/**
 * A view binding class for the layout file 'hsk_record_activity'.
 */
public final class HskRecordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the included top bar's root; the top bar's inner views are reached
   * through it.
   */
  @NonNull
  public final HskTopBarBinding topBar;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final HskStateView stateView;

  private HskRecordActivityBinding(@NonNull LinearLayout rootView, @NonNull HskTopBarBinding topBar, @NonNull RecyclerView contentRv, @NonNull HskStateView stateView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentRv = contentRv;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskRecordActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // The nested binding is built as soon as the top bar is found, before the remaining lookups,
      // so anything HskTopBarBinding.bind throws surfaces before content_rv and state_view are
      // checked.
      HskTopBarBinding topBar = HskTopBarBinding.bind(topBarView);

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.state_view;
      HskStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HskRecordActivityBinding((LinearLayout) rootView, topBar, contentRv, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
