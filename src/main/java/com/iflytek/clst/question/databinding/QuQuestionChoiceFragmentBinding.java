/*
 * Binds the qu_question_choice_fragment layout: a ScrollView root holding a sample tag text, a
 * title text, a body LinearLayout, a FlexboxLayout under question_options_fl and an
 * explain_container frame. inflate creates the tree and forwards it to bind. bind finds each child
 * with findViewById and throws a NullPointerException carrying the id's name as a literal when one
 * is absent. Otherwise it returns an instance exposing all five children.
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
import com.google.android.flexbox.FlexboxLayout;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_question_choice_fragment'.
 */
public final class QuQuestionChoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView sampleTagTv;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final LinearLayout questionBodyLl;

  /**
   * Typed as FlexboxLayout from the Flexbox library, so the layout must declare that class under
   * question_options_fl, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FlexboxLayout questionOptionsFl;

  @NonNull
  public final FrameLayout explainContainer;

  private QuQuestionChoiceFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView sampleTagTv, @NonNull TextView questionTitleTv, @NonNull LinearLayout questionBodyLl, @NonNull FlexboxLayout questionOptionsFl, @NonNull FrameLayout explainContainer) {
    this.rootView = rootView;
    this.sampleTagTv = sampleTagTv;
    this.questionTitleTv = questionTitleTv;
    this.questionBodyLl = questionBodyLl;
    this.questionOptionsFl = questionOptionsFl;
    this.explainContainer = explainContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuQuestionChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens below and requires parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qu_question_choice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionChoiceFragmentBinding bind(@NonNull View rootView) {
    // findViewById matches rootView itself as well as its descendants. Checks run in field order,
    // so the first missing id in this sequence is the one reported.
    TextView sampleTagTv = rootView.findViewById(R.id.sample_tag_tv);
    if (sampleTagTv == null) {
      throw new NullPointerException("Missing required view with ID: sample_tag_tv");
    }
    TextView questionTitleTv = rootView.findViewById(R.id.question_title_tv);
    if (questionTitleTv == null) {
      throw new NullPointerException("Missing required view with ID: question_title_tv");
    }
    LinearLayout questionBodyLl = rootView.findViewById(R.id.question_body_ll);
    if (questionBodyLl == null) {
      throw new NullPointerException("Missing required view with ID: question_body_ll");
    }
    FlexboxLayout questionOptionsFl = rootView.findViewById(R.id.question_options_fl);
    if (questionOptionsFl == null) {
      throw new NullPointerException("Missing required view with ID: question_options_fl");
    }
    FrameLayout explainContainer = rootView.findViewById(R.id.explain_container);
    if (explainContainer == null) {
      throw new NullPointerException("Missing required view with ID: explain_container");
    }
    // The cast makes a non-ScrollView root fail here, after all five children were found.
    return new QuQuestionChoiceFragmentBinding((ScrollView) rootView, sampleTagTv, questionTitleTv, questionBodyLl, questionOptionsFl, explainContainer);
  }
}
