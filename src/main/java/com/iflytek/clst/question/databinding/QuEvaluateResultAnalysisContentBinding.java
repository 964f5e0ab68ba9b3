/*
 * Binds the qu_evaluate_result_analysis_content layout: a LinearLayout root with two TextViews,
 * each paired with a FlexboxLayout. bind looks the four views up in order (first title and flex,
 * then the second pair) and throws a NullPointerException naming the first missing ID. Fields are
 * public and final, so callers read them directly but cannot replace them. inflate only builds the
 * tree, optionally attaches it, and defers to bind.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_evaluate_result_analysis_content'.
 */
public final class QuEvaluateResultAnalysisContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView shengmuAnalysisTitle;
  @NonNull
  public final FlexboxLayout shengmuFlex;
  @NonNull
  public final TextView yunmuAnalysisTitle;
  @NonNull
  public final FlexboxLayout yunmuFlex;
  private QuEvaluateResultAnalysisContentBinding(@NonNull LinearLayout rootView, @NonNull TextView shengmuAnalysisTitle, @NonNull FlexboxLayout shengmuFlex, @NonNull TextView yunmuAnalysisTitle, @NonNull FlexboxLayout yunmuFlex) {
    this.rootView = rootView;
    this.shengmuAnalysisTitle = shengmuAnalysisTitle;
    this.shengmuFlex = shengmuFlex;
    this.yunmuAnalysisTitle = yunmuAnalysisTitle;
    this.yunmuFlex = yunmuFlex;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuEvaluateResultAnalysisContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuEvaluateResultAnalysisContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView step, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.qu_evaluate_result_analysis_content, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuEvaluateResultAnalysisContentBinding bind(@NonNull View rootView) {
    // Each lookup searches only under the root. The first null aborts binding, so later lookups
    // never run for an incomplete layout.
    TextView shengmuAnalysisTitle = ViewBindings.findChildViewById(rootView, R.id.shengmu_analysis_title);
    if (shengmuAnalysisTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shengmu_analysis_title));
    // The FlexboxLayout type is enforced by the implicit cast on assignment, which throws
    // ClassCastException if the view with this ID is of another type.
    FlexboxLayout shengmuFlex = ViewBindings.findChildViewById(rootView, R.id.shengmu_flex);
    if (shengmuFlex == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shengmu_flex));
    TextView yunmuAnalysisTitle = ViewBindings.findChildViewById(rootView, R.id.yunmu_analysis_title);
    if (yunmuAnalysisTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.yunmu_analysis_title));
    FlexboxLayout yunmuFlex = ViewBindings.findChildViewById(rootView, R.id.yunmu_flex);
    if (yunmuFlex == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.yunmu_flex));
    // Reached only with all four views found. The root must be a LinearLayout, or the cast throws.
    return new QuEvaluateResultAnalysisContentBinding((LinearLayout) rootView, shengmuAnalysisTitle, shengmuFlex, yunmuAnalysisTitle, yunmuFlex);
  }
}
