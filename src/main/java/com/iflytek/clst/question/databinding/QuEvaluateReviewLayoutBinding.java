/*
 * Binds the qu_evaluate_review_layout layout: a FrameLayout root holding a ScrollView, four
 * LinearLayouts, three TextViews and an ImageView, nine required views in all. bind looks them up
 * one by one with findViewById. At the first one missing it throws a NullPointerException
 * containing the literal ID name, so a returned binding always has every field set. Both inflate
 * overloads end in bind, so a layout change that removes or retypes one of these IDs surfaces as
 * an exception at inflation time.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_evaluate_review_layout'.
 */
public final class QuEvaluateReviewLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout analysisParent;

  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final LinearLayout llResultEva;

  @NonNull
  public final TextView accuracyText;

  @NonNull
  public final TextView fluencyText;

  @NonNull
  public final TextView completionText;

  @NonNull
  public final LinearLayout analysisContent;

  @NonNull
  public final ImageView scrollBtn;

  private QuEvaluateReviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView, @NonNull LinearLayout analysisParent, @NonNull LinearLayout bodyContent, @NonNull LinearLayout llResultEva, @NonNull TextView accuracyText, @NonNull TextView fluencyText, @NonNull TextView completionText, @NonNull LinearLayout analysisContent, @NonNull ImageView scrollBtn) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.analysisParent = analysisParent;
    this.bodyContent = bodyContent;
    this.llResultEva = llResultEva;
    this.accuracyText = accuracyText;
    this.fluencyText = fluencyText;
    this.completionText = completionText;
    this.analysisContent = analysisContent;
    this.scrollBtn = scrollBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuEvaluateReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds without a parent, so the root keeps no parent-based layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuEvaluateReviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.qu_evaluate_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuEvaluateReviewLayoutBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its whole subtree. Unlike ViewBindings.findChildViewById
    // used in other bindings, it lets the root itself match.
    ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
    if (scrollView == null) {
      // The message holds the ID's short name as a fixed string, so reporting the failure needs no
      // resource lookup.
      throw new NullPointerException("Missing required view with ID: scroll_view");
    }
    LinearLayout analysisParent = rootView.findViewById(R.id.analysis_parent);
    if (analysisParent == null) {
      throw new NullPointerException("Missing required view with ID: analysis_parent");
    }
    LinearLayout bodyContent = rootView.findViewById(R.id.body_content);
    if (bodyContent == null) {
      throw new NullPointerException("Missing required view with ID: body_content");
    }
    // Lookups run in a fixed order, so when several IDs are missing the message names only the
    // first. For example, with both ll_result_eva and scroll_btn absent, the exception reports
    // ll_result_eva.
    LinearLayout llResultEva = rootView.findViewById(R.id.ll_result_eva);
    if (llResultEva == null) {
      throw new NullPointerException("Missing required view with ID: ll_result_eva");
    }
    TextView accuracyText = rootView.findViewById(R.id.accuracy_text);
    if (accuracyText == null) {
      throw new NullPointerException("Missing required view with ID: accuracy_text");
    }
    TextView fluencyText = rootView.findViewById(R.id.fluency_text);
    if (fluencyText == null) {
      throw new NullPointerException("Missing required view with ID: fluency_text");
    }
    TextView completionText = rootView.findViewById(R.id.completion_text);
    if (completionText == null) {
      throw new NullPointerException("Missing required view with ID: completion_text");
    }
    LinearLayout analysisContent = rootView.findViewById(R.id.analysis_content);
    if (analysisContent == null) {
      throw new NullPointerException("Missing required view with ID: analysis_content");
    }
    // This is the last lookup; reaching it means the eight earlier views were all found.
    ImageView scrollBtn = rootView.findViewById(R.id.scroll_btn);
    if (scrollBtn == null) {
      throw new NullPointerException("Missing required view with ID: scroll_btn");
    }
    // All nine children are non-null at this point. The cast requires the root to be a
    // FrameLayout.
    return new QuEvaluateReviewLayoutBinding((FrameLayout) rootView, scrollView, analysisParent, bodyContent, llResultEva, accuracyText, fluencyText, completionText, analysisContent, scrollBtn);
  }
}
