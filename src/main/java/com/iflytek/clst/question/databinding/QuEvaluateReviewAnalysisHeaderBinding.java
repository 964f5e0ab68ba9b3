/*
 * Binds the qu_evaluate_review_analysis_header layout, whose root is itself a TextView, so the
 * binding holds that single view and getRoot returns it typed as TextView. No child lookups occur:
 * inflate builds the view, optionally attaches it, and then hands it to bind.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_evaluate_review_analysis_header'.
 */
public final class QuEvaluateReviewAnalysisHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private QuEvaluateReviewAnalysisHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuEvaluateReviewAnalysisHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuEvaluateReviewAnalysisHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qu_evaluate_review_analysis_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuEvaluateReviewAnalysisHeaderBinding bind(@NonNull View rootView) {
    // Fails only with ClassCastException, when the given view is not a TextView.
    return new QuEvaluateReviewAnalysisHeaderBinding((TextView) rootView);
  }
}
