/*
 * Binds the qu_question_chapter_evaluate_fragment layout: a LinearLayout root with a title text,
 * an included score_display view, a body_content layout, an explain_container frame and a
 * SpeechEvaluateAnalysis view. bind resolves each child with the root's own findViewById and
 * throws on the first missing one. The score_display view is then handed to
 * QuEvaluateScoreDisplayBinding.bind, so its children are reached through that nested binding.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;
import com.iflytek.clst.question.widget.SpeechEvaluateAnalysis;

/**
 * A view binding class for the layout file 'qu_question_chapter_evaluate_fragment'.
 */
public final class QuQuestionChapterEvaluateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionTitleTv;

  /**
   * A nested binding rather than a view. Callers reach the score display's children through this
   * object, which bind builds from the view with id score_display.
   */
  @NonNull
  public final QuEvaluateScoreDisplayBinding scoreDisplay;

  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final FrameLayout explainContainer;

  @NonNull
  public final SpeechEvaluateAnalysis evaluateAnalysis;

  private QuQuestionChapterEvaluateFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView questionTitleTv, @NonNull QuEvaluateScoreDisplayBinding scoreDisplay, @NonNull LinearLayout bodyContent, @NonNull FrameLayout explainContainer, @NonNull SpeechEvaluateAnalysis evaluateAnalysis) {
    this.rootView = rootView;
    this.questionTitleTv = questionTitleTv;
    this.scoreDisplay = scoreDisplay;
    this.bodyContent = bodyContent;
    this.explainContainer = explainContainer;
    this.evaluateAnalysis = evaluateAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuQuestionChapterEvaluateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionChapterEvaluateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_question_chapter_evaluate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionChapterEvaluateFragmentBinding bind(@NonNull View rootView) {
    // Uses View.findViewById, which also checks rootView itself and not only its descendants, so a
    // root carrying this id would be returned here.
    TextView questionTitleTv = rootView.findViewById(R.id.question_title_tv);
    if (questionTitleTv == null) {
      // The message names the id as a fixed literal instead of looking it up through resources.
      throw new NullPointerException("Missing required view with ID: question_title_tv");
    }
    // Kept as a plain View because it is only passed on to the nested binding's bind.
    View scoreDisplay = rootView.findViewById(R.id.score_display);
    if (scoreDisplay == null) {
      throw new NullPointerException("Missing required view with ID: score_display");
    }
    LinearLayout bodyContent = rootView.findViewById(R.id.body_content);
    if (bodyContent == null) {
      throw new NullPointerException("Missing required view with ID: body_content");
    }
    FrameLayout explainContainer = rootView.findViewById(R.id.explain_container);
    if (explainContainer == null) {
      throw new NullPointerException("Missing required view with ID: explain_container");
    }
    SpeechEvaluateAnalysis evaluateAnalysis = rootView.findViewById(R.id.evaluate_analysis);
    if (evaluateAnalysis == null) {
      throw new NullPointerException("Missing required view with ID: evaluate_analysis");
    }
    // The nested binding is built last, only after all five lookups here have passed. The root
    // cast requires a LinearLayout.
    return new QuQuestionChapterEvaluateFragmentBinding((LinearLayout) rootView, questionTitleTv, QuEvaluateScoreDisplayBinding.bind(scoreDisplay), bodyContent, explainContainer, evaluateAnalysis);
  }
}
