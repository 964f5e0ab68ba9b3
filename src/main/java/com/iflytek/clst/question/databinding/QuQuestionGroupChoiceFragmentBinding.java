/*
 * Binds the qu_question_group_choice_fragment layout: a ScrollView root with a title text, two
 * LinearLayouts, an explain_container frame and an included view under choice_audio_text. bind
 * walks these ids in order inside a labeled block, and any missing view breaks out to a single
 * throw that names it. The included view is found as a plain View and wrapped by
 * QuCompAudioTextBinding.bind, so its inner views are reached through the choiceAudioText field.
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
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_question_group_choice_fragment'.
 */
public final class QuQuestionGroupChoiceFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final LinearLayout questionGroupLl;

  @NonNull
  public final FrameLayout explainContainer;

  /**
   * A nested binding built in bind from the view with id choice_audio_text. It is the only field
   * that is not itself a view.
   */
  @NonNull
  public final QuCompAudioTextBinding choiceAudioText;

  private QuQuestionGroupChoiceFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView questionTitleTv, @NonNull LinearLayout bodyContent, @NonNull LinearLayout questionGroupLl, @NonNull FrameLayout explainContainer, @NonNull QuCompAudioTextBinding choiceAudioText) {
    this.rootView = rootView;
    this.questionTitleTv = questionTitleTv;
    this.bodyContent = bodyContent;
    this.questionGroupLl = questionGroupLl;
    this.explainContainer = explainContainer;
    this.choiceAudioText = choiceAudioText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuQuestionGroupChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionGroupChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_question_group_choice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionGroupChoiceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, which the code after the block turns
    // into the exception message.
    missingId: {
      id = R.id.question_title_tv;
      TextView questionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleTv == null) {
        break missingId;
      }
      id = R.id.body_content;
      LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, id);
      if (bodyContent == null) {
        break missingId;
      }
      id = R.id.question_group_ll;
      LinearLayout questionGroupLl = ViewBindings.findChildViewById(rootView, id);
      if (questionGroupLl == null) {
        break missingId;
      }
      id = R.id.explain_container;
      FrameLayout explainContainer = ViewBindings.findChildViewById(rootView, id);
      if (explainContainer == null) {
        break missingId;
      }
      id = R.id.choice_audio_text;
      // Found as a plain View because only the nested binding needs its children. The trailing
      // underscore keeps the name apart from the binding variable below.
      View choiceAudioText_ = ViewBindings.findChildViewById(rootView, id);
      if (choiceAudioText_ == null) {
        break missingId;
      }
      // Called only after the outer lookups have all succeeded. If it throws, the exception
      // propagates out of this bind and no instance is built.
      QuCompAudioTextBinding choiceAudioText = QuCompAudioTextBinding.bind(choiceAudioText_);
      return new QuQuestionGroupChoiceFragmentBinding((ScrollView) rootView, questionTitleTv, bodyContent, questionGroupLl, explainContainer, choiceAudioText);
    }
    // getResourceName gives the id's full resource name, so the message names the view instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
