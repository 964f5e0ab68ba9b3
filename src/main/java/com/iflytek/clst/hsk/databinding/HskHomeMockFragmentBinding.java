/*
 * Binds a screen whose LinearLayout root holds eight children: a title and a switch TextView, a
 * TabLayout, a StateLayout, a SwipeRefreshLayout, a RecyclerView, a ComposeView and a
 * LinearLayout. Both inflate methods finish by calling bind, which searches for the eight ids in
 * the order of the fields below and builds the instance only when every one is found. The binding
 * holds the views only and adds no listeners or adapters, so callers set those on the public
 * fields after binding.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.clst.hsk.R;
import com.iflytek.ksf.component.StateLayout;

/**
 * A view binding class for the layout file 'hsk_home_mock_fragment'.
 */
public final class HskHomeMockFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which narrows the type to LinearLayout for
   * callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView hskSwitch;

  @NonNull
  public final TabLayout tbExam;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final SwipeRefreshLayout refreshSrl;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ComposeView listCompose;

  @NonNull
  public final LinearLayout clEmptyView;

  private HskHomeMockFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView hskSwitch, @NonNull TabLayout tbExam, @NonNull StateLayout stateLayout, @NonNull SwipeRefreshLayout refreshSrl, @NonNull RecyclerView contentRv, @NonNull ComposeView listCompose, @NonNull LinearLayout clEmptyView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.hskSwitch = hskSwitch;
    this.tbExam = tbExam;
    this.stateLayout = stateLayout;
    this.refreshSrl = refreshSrl;
    this.contentRv = contentRv;
    this.listCompose = listCompose;
    this.clEmptyView = clEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeMockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeMockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even when nothing is attached; a null parent works only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.hsk_home_mock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeMockFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run one by one, and the first missing id ends the block by break, so later ids are
    // not searched. The thrown message names only that first miss, for example tb_exam when the
    // tab layout is absent even if list_compose is missing too.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.hsk_switch;
      TextView hskSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hskSwitch == null) {
        break missingId;
      }

      id = R.id.tb_exam;
      TabLayout tbExam = ViewBindings.findChildViewById(rootView, id);
      if (tbExam == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.refresh_srl;
      SwipeRefreshLayout refreshSrl = ViewBindings.findChildViewById(rootView, id);
      if (refreshSrl == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.list_compose;
      ComposeView listCompose = ViewBindings.findChildViewById(rootView, id);
      if (listCompose == null) {
        break missingId;
      }

      id = R.id.cl_empty_view;
      LinearLayout clEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on a view with another root type throws
      // ClassCastException even when all eight children exist.
      return new HskHomeMockFragmentBinding((LinearLayout) rootView, tvTitle, hskSwitch, tbExam, stateLayout, refreshSrl, contentRv, listCompose, clEmptyView);
    }
    // Built from the id left over by the break; getResourceName returns the package-qualified name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
