/*
 * Holds the four views of the answer-result layout: a background, the result text, the
 * show-explanation text and the explanation container. Both inflate overloads pass the inflated
 * root to bind, which looks up each view by ID and then calls the private constructor, so a
 * binding exists only when all four views were found.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_answer_result_layout'.
 */
public final class QuAnswerResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView answerResultTv;

  @NonNull
  public final TextView showExplainTv;

  @NonNull
  public final LinearLayout explainSv;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no public field is ever null.
   */
  private QuAnswerResultLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull TextView answerResultTv, @NonNull TextView showExplainTv, @NonNull LinearLayout explainSv) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.answerResultTv = answerResultTv;
    this.showExplainTv = showExplainTv;
    this.explainSv = explainSv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuAnswerResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuAnswerResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params can be resolved; attaching is left to
    // the flag, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.qu_answer_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuAnswerResultLayoutBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself; the first missing view ends the bind with a
    // NullPointerException naming its ID, and later views are not looked up.
    View backgroundView = rootView.findViewById(R.id.background_view);
    if (backgroundView == null) {
      throw new NullPointerException("Missing required view with ID: background_view");
    }
    TextView answerResultTv = rootView.findViewById(R.id.answer_result_tv);
    if (answerResultTv == null) {
      throw new NullPointerException("Missing required view with ID: answer_result_tv");
    }
    TextView showExplainTv = rootView.findViewById(R.id.show_explain_tv);
    if (showExplainTv == null) {
      throw new NullPointerException("Missing required view with ID: show_explain_tv");
    }
    LinearLayout explainSv = rootView.findViewById(R.id.explain_sv);
    if (explainSv == null) {
      throw new NullPointerException("Missing required view with ID: explain_sv");
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new QuAnswerResultLayoutBinding((ConstraintLayout) rootView, backgroundView, answerResultTv, showExplainTv, explainSv);
  }
}
