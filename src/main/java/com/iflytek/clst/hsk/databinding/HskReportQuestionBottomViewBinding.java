/*
 * Wraps the hsk_report_question_bottom_view layout but binds no child views, so the binding holds
 * only the root as a plain View.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_report_question_bottom_view'.
 */
public final class HskReportQuestionBottomViewBinding implements ViewBinding {
  /**
   * Typed as plain View, since no container type is required of the root.
   */
  @NonNull
  private final View rootView;

  private HskReportQuestionBottomViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HskReportQuestionBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskReportQuestionBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root; the root is added to parent
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.hsk_report_question_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskReportQuestionBottomViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; it throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HskReportQuestionBottomViewBinding((View) rootView);
  }
}
