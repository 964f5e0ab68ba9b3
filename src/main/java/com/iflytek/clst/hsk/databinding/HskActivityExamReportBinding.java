/*
 * Holds typed references to the views of the hsk_activity_exam_report layout under its FrameLayout
 * root: the top bar (itself a nested binding), content_rv, tv_again, state_view and loading_cover.
 * inflate builds the view tree and passes it to bind. bind looks up each child by id among the
 * root's descendants and throws if any is absent. The result is a binding whose fields are all
 * non-null.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;
import com.iflytek.clst.hsk.widget.HskStateView;
import com.iflytek.clst.hsk.widget.ReportLoadingCover;

/**
 * A view binding class for the layout file 'hsk_activity_exam_report'.
 */
public final class HskActivityExamReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HskTopBarBinding topBar;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final HskStateView stateView;

  @NonNull
  public final ReportLoadingCover loadingCover;

  private HskActivityExamReportBinding(@NonNull FrameLayout rootView, @NonNull HskTopBarBinding topBar, @NonNull RecyclerView contentRv, @NonNull TextView tvAgain, @NonNull HskStateView stateView, @NonNull ReportLoadingCover loadingCover) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentRv = contentRv;
    this.tvAgain = tvAgain;
    this.stateView = stateView;
    this.loadingCover = loadingCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskActivityExamReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskActivityExamReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view. Attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hsk_activity_exam_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskActivityExamReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id names the
    // first view not found. The order is top_bar, content_rv, tv_again, state_view, then
    // loading_cover.
    missingId: {
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // The nested binding runs its own lookups here and can itself throw if a view inside the top
      // bar is missing.
      HskTopBarBinding topBar = HskTopBarBinding.bind(topBarView);

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.tv_again;
      TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.state_view;
      HskStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.loading_cover;
      ReportLoadingCover loadingCover = ViewBindings.findChildViewById(rootView, id);
      if (loadingCover == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HskActivityExamReportBinding((FrameLayout) rootView, topBar, contentRv, tvAgain, stateView, loadingCover);
    }
    // This is reached only through a break. For example, with no content_rv, id holds
    // R.id.content_rv and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
