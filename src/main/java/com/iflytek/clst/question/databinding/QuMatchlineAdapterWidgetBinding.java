/*
 * Binds the qu_matchline_adapter_widget layout: a LinearLayout root with two MatchLineView
 * children and a TextView. inflate builds the tree and passes it to bind, and bind may also be
 * called on an existing root. Each child is required, so bind throws a NullPointerException naming
 * the first id it cannot find.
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
import com.iflytek.clst.question.items.matchline.MatchLineView;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_matchline_adapter_widget'.
 */
public final class QuMatchlineAdapterWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * yourAnswersView and correctAnswersView share the MatchLineView type and differ only by the id
   * they were found under: your_answers_view versus correct_answers_view.
   */
  @NonNull
  public final MatchLineView yourAnswersView;
  @NonNull
  public final TextView correctAnswerTv;
  @NonNull
  public final MatchLineView correctAnswersView;
  private QuMatchlineAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull MatchLineView yourAnswersView, @NonNull TextView correctAnswerTv, @NonNull MatchLineView correctAnswersView) {
    this.rootView = rootView;
    this.yourAnswersView = yourAnswersView;
    this.correctAnswerTv = correctAnswerTv;
    this.correctAnswersView = correctAnswersView;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuMatchlineAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuMatchlineAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent to get its layout params, but never attached by the inflater. The
    // explicit addView below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.qu_matchline_adapter_widget, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuMatchlineAdapterWidgetBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so if several children are missing the error reports
    // your_answers_view first.
    MatchLineView yourAnswersView = ViewBindings.findChildViewById(rootView, R.id.your_answers_view);
    if (yourAnswersView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answers_view));
    TextView correctAnswerTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_tv);
    if (correctAnswerTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_tv));
    MatchLineView correctAnswersView = ViewBindings.findChildViewById(rootView, R.id.correct_answers_view);
    if (correctAnswersView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answers_view));
    // Casting fails with ClassCastException if the layout root is not a LinearLayout.
    return new QuMatchlineAdapterWidgetBinding((LinearLayout) rootView, yourAnswersView, correctAnswerTv, correctAnswersView);
  }
}
