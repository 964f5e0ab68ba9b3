/*
 * Gives typed access to the views of the 'qu_sort_sentence_adapter_widget' layout. Both inflate
 * overloads build the root view and pass it to bind. bind looks up four required children by id,
 * throws if any is missing, and keeps them with the root. getRoot hands back that same root, and
 * because the fields are final a binding stays tied to one view tree.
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
 * A view binding class for the layout file 'qu_sort_sentence_adapter_widget'.
 */
public final class QuSortSentenceAdapterWidgetBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so a root that is not a LinearLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout bodyContent;
  @NonNull
  public final TextView yourAnswerContent;
  @NonNull
  public final TextView correctAnswerTv;
  @NonNull
  public final TextView correctAnswerContent;
  private QuSortSentenceAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bodyContent, @NonNull TextView yourAnswerContent, @NonNull TextView correctAnswerTv, @NonNull TextView correctAnswerContent) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.yourAnswerContent = yourAnswerContent;
    this.correctAnswerTv = correctAnswerTv;
    this.correctAnswerContent = correctAnswerContent;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuSortSentenceAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuSortSentenceAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. The parent only supplies layout params, and the row is
    // added below so that bind receives the row's root rather than the parent.
    View root = inflater.inflate(R.layout.qu_sort_sentence_adapter_widget, parent, false);
    // Dereferences parent, so attachToParent true with a null parent throws.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuSortSentenceAdapterWidgetBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView but not rootView itself, and a null result becomes
    // an exception naming the missing resource.
    LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, R.id.body_content);
    if (bodyContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_content));
    TextView yourAnswerContent = ViewBindings.findChildViewById(rootView, R.id.your_answer_content);
    if (yourAnswerContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answer_content));
    TextView correctAnswerTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_tv);
    if (correctAnswerTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_tv));
    // Checks run in field order, so when several views are missing only the first is reported.
    TextView correctAnswerContent = ViewBindings.findChildViewById(rootView, R.id.correct_answer_content);
    if (correctAnswerContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_content));
    return new QuSortSentenceAdapterWidgetBinding((LinearLayout) rootView, bodyContent, yourAnswerContent, correctAnswerTv, correctAnswerContent);
  }
}
