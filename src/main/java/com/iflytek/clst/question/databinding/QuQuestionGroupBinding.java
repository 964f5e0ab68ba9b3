/*
 * Binds the qu_question_group layout: a LinearLayout root with a title text, a judge text and a
 * LinearLayout under group_screen_text_container. Either inflate overload builds the tree and
 * calls bind. bind requires all three children and throws a NullPointerException naming the first
 * absent id by its resource name.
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
 * A view binding class for the layout file 'qu_question_group'.
 */
public final class QuQuestionGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView judgeTv;
  /**
   * Typed as a LinearLayout, giving callers ViewGroup operations such as addView on it without a
   * cast.
   */
  @NonNull
  public final LinearLayout groupScreenTextContainer;
  private QuQuestionGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView judgeTv, @NonNull LinearLayout groupScreenTextContainer) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.judgeTv = judgeTv;
    this.groupScreenTextContainer = groupScreenTextContainer;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuQuestionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuQuestionGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_question_group, parent, false);
    // attachToParent true needs a non-null parent. Inflation itself never attaches, so the
    // returned root is always the layout's LinearLayout.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuQuestionGroupBinding bind(@NonNull View rootView) {
    // Searches only below rootView, so a root that itself had this id would not satisfy the
    // lookup.
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    if (titleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tv));
    TextView judgeTv = ViewBindings.findChildViewById(rootView, R.id.judge_tv);
    if (judgeTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.judge_tv));
    LinearLayout groupScreenTextContainer = ViewBindings.findChildViewById(rootView, R.id.group_screen_text_container);
    if (groupScreenTextContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_screen_text_container));
    // Fails with ClassCastException if the layout root is not a LinearLayout.
    return new QuQuestionGroupBinding((LinearLayout) rootView, titleTv, judgeTv, groupScreenTextContainer);
  }
}
