/*
 * Binds the qu_container_choice_adapter_widget layout: a LinearLayout root whose six required
 * children are three TextViews and three LinearLayouts. bind looks each view up by ID in a fixed
 * order and throws a NullPointerException naming the first one missing, so construction never
 * yields a half-filled binding. The inflate overloads build the view tree, optionally attach it,
 * and end in bind, which makes bind the one place where the layout's shape is checked.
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
 * A view binding class for the layout file 'qu_container_choice_adapter_widget'.
 */
public final class QuContainerChoiceAdapterWidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView indexTv;
  @NonNull
  public final TextView judgeTv;
  @NonNull
  public final LinearLayout bodyContent;
  @NonNull
  public final LinearLayout yourAnswerContent;
  @NonNull
  public final TextView correctAnswerTv;
  @NonNull
  public final LinearLayout correctAnswerContent;
  private QuContainerChoiceAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView indexTv, @NonNull TextView judgeTv, @NonNull LinearLayout bodyContent, @NonNull LinearLayout yourAnswerContent, @NonNull TextView correctAnswerTv, @NonNull LinearLayout correctAnswerContent) {
    this.rootView = rootView;
    this.indexTv = indexTv;
    this.judgeTv = judgeTv;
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
  public static QuContainerChoiceAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes no parent, so the root gets no parent-derived layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuContainerChoiceAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout attributes resolve against
    // the parent. Attachment happens only if requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.qu_container_choice_adapter_widget, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuContainerChoiceAdapterWidgetBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's descendants, so the root's own ID cannot
    // satisfy these lookups.
    TextView indexTv = ViewBindings.findChildViewById(rootView, R.id.index_tv);
    // getResourceName turns the int ID into its full resource name for the message. It runs only
    // once a view is already missing, so a successful bind does no name lookups.
    if (indexTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.index_tv));
    TextView judgeTv = ViewBindings.findChildViewById(rootView, R.id.judge_tv);
    if (judgeTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.judge_tv));
    LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, R.id.body_content);
    if (bodyContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_content));
    LinearLayout yourAnswerContent = ViewBindings.findChildViewById(rootView, R.id.your_answer_content);
    if (yourAnswerContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answer_content));
    TextView correctAnswerTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_tv);
    if (correctAnswerTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_tv));
    LinearLayout correctAnswerContent = ViewBindings.findChildViewById(rootView, R.id.correct_answer_content);
    if (correctAnswerContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_content));
    // Reached only after all six lookups succeed. The cast requires the inflated root to be a
    // LinearLayout.
    return new QuContainerChoiceAdapterWidgetBinding((LinearLayout) rootView, indexTv, judgeTv, bodyContent, yourAnswerContent, correctAnswerTv, correctAnswerContent);
  }
}
