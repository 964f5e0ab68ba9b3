/*
 * Binds the qu_question_write_sentence_fragment layout, whose root is a LinearLayout, to nine
 * children: a ScrollView, four TextViews, an inner LinearLayout, an EditText, an ImageView and a
 * FrameLayout. The inflate overloads create the view tree and pass its root to bind. bind looks
 * each child up with View.findViewById in declaration order and throws a NullPointerException
 * carrying the literal ID name at the first miss. An instance therefore exists only when every
 * child was found.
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
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_question_write_sentence_fragment'.
 */
public final class QuQuestionWriteSentenceFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the supplied view to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ScrollView below the root; the root itself is the LinearLayout, not this view.
   */
  @NonNull
  public final ScrollView contentSv;

  @NonNull
  public final TextView scoreTagTv;

  @NonNull
  public final TextView sampleTagTv;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final LinearLayout questionBodyLl;

  /**
   * The EditText through which text is read and written; clearIv and textCountTv are bound beside
   * it, and each must be present for bind to succeed.
   */
  @NonNull
  public final EditText contentEt;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final TextView textCountTv;

  @NonNull
  public final FrameLayout explainContainer;

  /**
   * Private; bind is the sole caller and passes only arguments it has null-checked.
   */
  private QuQuestionWriteSentenceFragmentBinding(@NonNull LinearLayout rootView, @NonNull ScrollView contentSv, @NonNull TextView scoreTagTv, @NonNull TextView sampleTagTv, @NonNull TextView questionTitleTv, @NonNull LinearLayout questionBodyLl, @NonNull EditText contentEt, @NonNull ImageView clearIv, @NonNull TextView textCountTv, @NonNull FrameLayout explainContainer) {
    this.rootView = rootView;
    this.contentSv = contentSv;
    this.scoreTagTv = scoreTagTv;
    this.sampleTagTv = sampleTagTv;
    this.questionTitleTv = questionTitleTv;
    this.questionBodyLl = questionBodyLl;
    this.contentEt = contentEt;
    this.clearIv = clearIv;
    this.textCountTv = textCountTv;
    this.explainContainer = explainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuQuestionWriteSentenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionWriteSentenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind casts instead of the
    // parent; the parent still shapes layout params.
    View root = inflater.inflate(R.layout.qu_question_write_sentence_fragment, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionWriteSentenceFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in field order; for example, a layout missing text_count_tv passes the first
    // seven lookups and then throws with "text_count_tv" in the message.
    ScrollView contentSv = rootView.findViewById(R.id.content_sv);
    if (contentSv == null) {
      throw new NullPointerException("Missing required view with ID: content_sv");
    }
    TextView scoreTagTv = rootView.findViewById(R.id.score_tag_tv);
    if (scoreTagTv == null) {
      throw new NullPointerException("Missing required view with ID: score_tag_tv");
    }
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
    EditText contentEt = rootView.findViewById(R.id.content_et);
    if (contentEt == null) {
      throw new NullPointerException("Missing required view with ID: content_et");
    }
    ImageView clearIv = rootView.findViewById(R.id.clear_iv);
    if (clearIv == null) {
      throw new NullPointerException("Missing required view with ID: clear_iv");
    }
    TextView textCountTv = rootView.findViewById(R.id.text_count_tv);
    if (textCountTv == null) {
      throw new NullPointerException("Missing required view with ID: text_count_tv");
    }
    FrameLayout explainContainer = rootView.findViewById(R.id.explain_container);
    if (explainContainer == null) {
      throw new NullPointerException("Missing required view with ID: explain_container");
    }
    // Reached only after all nine lookups succeed; the cast to LinearLayout throws
    // ClassCastException for any other root type.
    return new QuQuestionWriteSentenceFragmentBinding((LinearLayout) rootView, contentSv, scoreTagTv, sampleTagTv, questionTitleTv, questionBodyLl, contentEt, clearIv, textCountTv, explainContainer);
  }
}
