/*
 * Binds the qu_question_spoken_evaluate_fragment layout, whose root is a ScrollView, to a title
 * TextView, a body LinearLayout and a FrameLayout. Both inflate overloads end in bind. bind uses
 * View.findViewById and stops at the first missing ID with a NullPointerException.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_question_spoken_evaluate_fragment'.
 */
public final class QuQuestionSpokenEvaluateFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to ScrollView, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final FrameLayout explainContainer;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private QuQuestionSpokenEvaluateFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView questionTitleTv, @NonNull LinearLayout bodyContent, @NonNull FrameLayout explainContainer) {
    this.rootView = rootView;
    this.questionTitleTv = questionTitleTv;
    this.bodyContent = bodyContent;
    this.explainContainer = explainContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuQuestionSpokenEvaluateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionSpokenEvaluateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent; attaching happens
    // next and dereferences parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qu_question_spoken_evaluate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionSpokenEvaluateFragmentBinding bind(@NonNull View rootView) {
    // View.findViewById also checks rootView itself before its descendants, and the error message
    // carries the bare ID name written into the string rather than one resolved from resources.
    TextView questionTitleTv = rootView.findViewById(R.id.question_title_tv);
    if (questionTitleTv == null) {
      throw new NullPointerException("Missing required view with ID: question_title_tv");
    }
    LinearLayout bodyContent = rootView.findViewById(R.id.body_content);
    if (bodyContent == null) {
      throw new NullPointerException("Missing required view with ID: body_content");
    }
    FrameLayout explainContainer = rootView.findViewById(R.id.explain_container);
    if (explainContainer == null) {
      throw new NullPointerException("Missing required view with ID: explain_container");
    }
    // Runs only after all three lookups succeed, and then casts the root to ScrollView.
    return new QuQuestionSpokenEvaluateFragmentBinding((ScrollView) rootView, questionTitleTv, bodyContent, explainContainer);
  }
}
