/*
 * Gives typed access to the four child views of the 'qu_word_join_sentence_adapter_widget' layout.
 * Both inflate overloads create the row and pass its root to bind. bind resolves each child by id,
 * throws on the first missing one, and keeps them with the root that getRoot returns.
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
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_word_join_sentence_adapter_widget'.
 */
public final class QuWordJoinSentenceAdapterWidgetBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout to fill this, so another root class fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout bodyContent;
  @NonNull
  public final TextView yourAnswerTv;
  @NonNull
  public final TextView correctAnswerTitleTv;
  @NonNull
  public final TextView correctAnswerTv;
  private QuWordJoinSentenceAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bodyContent, @NonNull TextView yourAnswerTv, @NonNull TextView correctAnswerTitleTv, @NonNull TextView correctAnswerTv) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.yourAnswerTv = yourAnswerTv;
    this.correctAnswerTitleTv = correctAnswerTitleTv;
    this.correctAnswerTv = correctAnswerTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuWordJoinSentenceAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are dropped and the caller attaches the view.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuWordJoinSentenceAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the row's own root. The parent only
    // lends layout params, and attaching follows.
    View root = inflater.inflate(R.layout.qu_word_join_sentence_adapter_widget, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuWordJoinSentenceAdapterWidgetBinding bind(@NonNull View rootView) {
    // The search covers the descendants of rootView but not rootView itself, and a null result
    // becomes an exception naming the resource.
    LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, R.id.body_content);
    if (bodyContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_content));
    TextView yourAnswerTv = ViewBindings.findChildViewById(rootView, R.id.your_answer_tv);
    if (yourAnswerTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answer_tv));
    TextView correctAnswerTitleTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_title_tv);
    if (correctAnswerTitleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_title_tv));
    TextView correctAnswerTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_tv);
    if (correctAnswerTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_tv));
    // Reached only after all four views were found, since the first missing one would have thrown
    // above, in field order.
    return new QuWordJoinSentenceAdapterWidgetBinding((LinearLayout) rootView, bodyContent, yourAnswerTv, correctAnswerTitleTv, correctAnswerTv);
  }
}
