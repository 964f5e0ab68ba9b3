/*
 * Binds the qu_question_abbreviation_article_fragment layout, whose root is a ScrollView, to
 * twenty typed child references: ten TextViews, three LinearLayouts, two EditTexts, two
 * ImageViews, two FrameLayouts and one plain View. Both inflate overloads end in bind, which
 * searches the root's descendants by id in a fixed order inside a labeled block. A lookup that
 * returns null breaks out of the block, and the code after it throws with the resource name of
 * that id. Only when all twenty lookups succeed does bind construct the instance, whose final
 * fields are each set once by the private constructor.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_question_abbreviation_article_fragment'.
 */
public final class QuQuestionAbbreviationArticleFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot returns it without a cast. bind casts the given root to
   * ScrollView, which throws ClassCastException for any other root type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final TextView scoreTagTv;

  @NonNull
  public final TextView questionDescTv;

  @NonNull
  public final LinearLayout questionBodyLl;

  @NonNull
  public final LinearLayout abbreviationCl;

  @NonNull
  public final TextView abbreviationTv;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final EditText titleEt;

  @NonNull
  public final ImageView titleClearIv;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final ImageView contentClearIv;

  @NonNull
  public final TextView textCountTv;

  @NonNull
  public final FrameLayout resultFl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView originBtn;

  @NonNull
  public final TextView originBtn2;

  @NonNull
  public final TextView myAnswerBtn;

  @NonNull
  public final FrameLayout explainContainer;

  /**
   * hideView is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View hideView;

  private QuQuestionAbbreviationArticleFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView questionTitleTv, @NonNull TextView scoreTagTv, @NonNull TextView questionDescTv, @NonNull LinearLayout questionBodyLl, @NonNull LinearLayout abbreviationCl, @NonNull TextView abbreviationTv, @NonNull LinearLayout answerLayout, @NonNull EditText titleEt, @NonNull ImageView titleClearIv, @NonNull EditText contentEt, @NonNull ImageView contentClearIv, @NonNull TextView textCountTv, @NonNull FrameLayout resultFl, @NonNull TextView titleTv, @NonNull TextView contentTv, @NonNull TextView originBtn, @NonNull TextView originBtn2, @NonNull TextView myAnswerBtn, @NonNull FrameLayout explainContainer, @NonNull View hideView) {
    this.rootView = rootView;
    this.questionTitleTv = questionTitleTv;
    this.scoreTagTv = scoreTagTv;
    this.questionDescTv = questionDescTv;
    this.questionBodyLl = questionBodyLl;
    this.abbreviationCl = abbreviationCl;
    this.abbreviationTv = abbreviationTv;
    this.answerLayout = answerLayout;
    this.titleEt = titleEt;
    this.titleClearIv = titleClearIv;
    this.contentEt = contentEt;
    this.contentClearIv = contentClearIv;
    this.textCountTv = textCountTv;
    this.resultFl = resultFl;
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.originBtn = originBtn;
    this.originBtn2 = originBtn2;
    this.myAnswerBtn = myAnswerBtn;
    this.explainContainer = explainContainer;
    this.hideView = hideView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuQuestionAbbreviationArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its layout params are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionAbbreviationArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the ScrollView root itself. When
    // attachToParent is true the root is then added to parent, which must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.qu_question_abbreviation_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionAbbreviationArticleFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, when a break leaves this block, it still holds
    // the id that failed.
    missingId: {
      id = R.id.question_title_tv;
      // The lookup searches rootView's descendants only. The target type comes from the declared
      // variable, so a view of another class under this id makes the assignment throw
      // ClassCastException rather than break.
      TextView questionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleTv == null) {
        break missingId;
      }
      id = R.id.score_tag_tv;
      TextView scoreTagTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTagTv == null) {
        break missingId;
      }
      id = R.id.question_desc_tv;
      TextView questionDescTv = ViewBindings.findChildViewById(rootView, id);
      if (questionDescTv == null) {
        break missingId;
      }
      id = R.id.question_body_ll;
      LinearLayout questionBodyLl = ViewBindings.findChildViewById(rootView, id);
      if (questionBodyLl == null) {
        break missingId;
      }
      id = R.id.abbreviation_cl;
      LinearLayout abbreviationCl = ViewBindings.findChildViewById(rootView, id);
      if (abbreviationCl == null) {
        break missingId;
      }
      id = R.id.abbreviation_tv;
      TextView abbreviationTv = ViewBindings.findChildViewById(rootView, id);
      if (abbreviationTv == null) {
        break missingId;
      }
      id = R.id.answer_layout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }
      id = R.id.title_et;
      EditText titleEt = ViewBindings.findChildViewById(rootView, id);
      if (titleEt == null) {
        break missingId;
      }
      id = R.id.title_clear_iv;
      ImageView titleClearIv = ViewBindings.findChildViewById(rootView, id);
      if (titleClearIv == null) {
        break missingId;
      }
      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }
      id = R.id.content_clear_iv;
      ImageView contentClearIv = ViewBindings.findChildViewById(rootView, id);
      if (contentClearIv == null) {
        break missingId;
      }
      id = R.id.text_count_tv;
      TextView textCountTv = ViewBindings.findChildViewById(rootView, id);
      if (textCountTv == null) {
        break missingId;
      }
      // Lookups continue in field order; with several views missing, only the first one in this
      // sequence is reported.
      id = R.id.result_fl;
      FrameLayout resultFl = ViewBindings.findChildViewById(rootView, id);
      if (resultFl == null) {
        break missingId;
      }
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }
      id = R.id.origin_btn;
      TextView originBtn = ViewBindings.findChildViewById(rootView, id);
      if (originBtn == null) {
        break missingId;
      }
      id = R.id.origin_btn2;
      TextView originBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (originBtn2 == null) {
        break missingId;
      }
      id = R.id.my_answer_btn;
      TextView myAnswerBtn = ViewBindings.findChildViewById(rootView, id);
      if (myAnswerBtn == null) {
        break missingId;
      }
      id = R.id.explain_container;
      FrameLayout explainContainer = ViewBindings.findChildViewById(rootView, id);
      if (explainContainer == null) {
        break missingId;
      }
      id = R.id.hide_view;
      View hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }
      // Reached only after all twenty lookups returned non-null views.
      return new QuQuestionAbbreviationArticleFragmentBinding((ScrollView) rootView, questionTitleTv, scoreTagTv, questionDescTv, questionBodyLl, abbreviationCl, abbreviationTv, answerLayout, titleEt, titleClearIv, contentEt, contentClearIv, textCountTv, resultFl, titleTv, contentTv, originBtn, originBtn2, myAnswerBtn, explainContainer, hideView);
    }
    // Runs only after a break. getResourceName yields the full package, type and name string of
    // the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
