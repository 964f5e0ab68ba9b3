/*
 * Gives typed access to the six child views of the 'qu_textevaluate_adapter_widget' layout. Both
 * inflate overloads create the row and pass its root to bind. bind finds each child by id, throws
 * on the first missing one, and stores them with the root, which getRoot returns. Nothing is
 * reassigned after construction.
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
 * A view binding class for the layout file 'qu_textevaluate_adapter_widget'.
 */
public final class QuTextevaluateAdapterWidgetBinding implements ViewBinding {
  /**
   * Kept only for getRoot. bind casts its argument to LinearLayout, so any other root class makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout bodyContent;
  @NonNull
  public final TextView yourAnswerTitle;
  @NonNull
  public final TextView yourAnswerContent;
  @NonNull
  public final TextView correctAnswerContent;
  @NonNull
  public final LinearLayout llLargeModel;
  @NonNull
  public final TextView tvLargeModelTitle;
  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private QuTextevaluateAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bodyContent, @NonNull TextView yourAnswerTitle, @NonNull TextView yourAnswerContent, @NonNull TextView correctAnswerContent, @NonNull LinearLayout llLargeModel, @NonNull TextView tvLargeModelTitle) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.yourAnswerTitle = yourAnswerTitle;
    this.yourAnswerContent = yourAnswerContent;
    this.correctAnswerContent = correctAnswerContent;
    this.llLargeModel = llLargeModel;
    this.tvLargeModelTitle = tvLargeModelTitle;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuTextevaluateAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are ignored and the caller attaches the
    // view.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuTextevaluateAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching happens next so that bind gets
    // the row's root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.qu_textevaluate_adapter_widget, parent, false);
    // With attachToParent true this needs a non-null parent, or it throws.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuTextevaluateAdapterWidgetBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById looks only below rootView, never at rootView itself, and a
    // null result turns into an exception with the full resource name.
    LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, R.id.body_content);
    if (bodyContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_content));
    TextView yourAnswerTitle = ViewBindings.findChildViewById(rootView, R.id.your_answer_title);
    if (yourAnswerTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answer_title));
    TextView yourAnswerContent = ViewBindings.findChildViewById(rootView, R.id.your_answer_content);
    if (yourAnswerContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answer_content));
    TextView correctAnswerContent = ViewBindings.findChildViewById(rootView, R.id.correct_answer_content);
    if (correctAnswerContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_content));
    // The lookups run in field order, so if several views are absent only the first appears in the
    // message.
    LinearLayout llLargeModel = ViewBindings.findChildViewById(rootView, R.id.ll_large_model);
    if (llLargeModel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_large_model));
    TextView tvLargeModelTitle = ViewBindings.findChildViewById(rootView, R.id.tv_large_model_title);
    if (tvLargeModelTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_large_model_title));
    return new QuTextevaluateAdapterWidgetBinding((LinearLayout) rootView, bodyContent, yourAnswerTitle, yourAnswerContent, correctAnswerContent, llLargeModel, tvLargeModelTitle);
  }
}
