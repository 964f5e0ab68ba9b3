/*
 * Holds the views of the report layout: a LinearLayout root with a top bar bound as
 * QuLayoutTopBarBinding from the question package, a contentRv RecyclerView and an HskStateView.
 */
package com.iflytek.clst.component_aicourse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_aicourse.R;

/**
 * A view binding class for the layout file 'ac_report_layout'.
 */
public final class AcReportLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * A nested binding, so the bar's own views are reached through topBar rather than from this
   * class.
   */
  @NonNull
  public final com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentRv;
  /**
   * Typed as HskStateView, so its own methods are usable without a cast.
   */
  @NonNull
  public final com.iflytek.clst.hsk.widget.HskStateView stateView;

  private AcReportLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar, @NonNull androidx.recyclerview.widget.RecyclerView contentRv, @NonNull com.iflytek.clst.hsk.widget.HskStateView stateView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentRv = contentRv;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent afterwards only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_report_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcReportLayoutBinding bind(@NonNull View rootView) {
    // The view with id topBar is passed to QuLayoutTopBarBinding.bind, so its root type must match
    // what that bind expects. This root itself must be a LinearLayout.
    return new AcReportLayoutBinding((android.widget.LinearLayout) rootView,
        com.iflytek.clst.question.databinding.QuLayoutTopBarBinding.bind(rootView.findViewById(R.id.topBar)),
        rootView.findViewById(R.id.contentRv),
        rootView.findViewById(R.id.stateView));
  }
}
