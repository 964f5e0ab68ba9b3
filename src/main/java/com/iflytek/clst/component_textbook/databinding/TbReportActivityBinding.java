/*
 * Binds tb_report_activity, a LinearLayout root holding a top bar, a RecyclerView and two hsk
 * widgets, a state view and a loading cover. The top bar is bound through the question module's
 * QuLayoutTopBarBinding. inflate builds the tree and calls bind, which assembles the binding in
 * one constructor call. Types are written fully qualified rather than imported.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_report_activity'.
 */
public final class TbReportActivityBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * A nested binding from another module; the top bar's own views are reached through it.
   */
  @NonNull
  public final com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentRv;
  @NonNull
  public final com.iflytek.clst.hsk.widget.HskStateView stateView;
  @NonNull
  public final com.iflytek.clst.hsk.widget.ReportLoadingCover loadingCover;

  private TbReportActivityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar, @NonNull androidx.recyclerview.widget.RecyclerView contentRv, @NonNull com.iflytek.clst.hsk.widget.HskStateView stateView, @NonNull com.iflytek.clst.hsk.widget.ReportLoadingCover loadingCover) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentRv = contentRv;
    this.stateView = stateView;
    this.loadingCover = loadingCover;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TbReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tb_report_activity, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static TbReportActivityBinding bind(@NonNull View rootView) {
    // Views are taken with findViewById and passed straight in, and the topBar view is handed to
    // QuLayoutTopBarBinding.bind. This method makes no null check, unlike the per-id checks in the
    // sibling bindings.
    return new TbReportActivityBinding((android.widget.LinearLayout) rootView,
        com.iflytek.clst.question.databinding.QuLayoutTopBarBinding.bind(rootView.findViewById(R.id.topBar)),
        rootView.findViewById(R.id.contentRv),
        rootView.findViewById(R.id.stateView),
        rootView.findViewById(R.id.loadingCover));
  }
}
