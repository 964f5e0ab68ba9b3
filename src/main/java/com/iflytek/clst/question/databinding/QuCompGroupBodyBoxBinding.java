/*
 * Binds the qu_comp_group_body_box layout, giving typed access to seven children of a LinearLayout
 * root, among them a FlexboxLayout from the Flexbox library and a MatchLineView from this module's
 * matchline package. inflate creates the tree, bind checks every child in field order, and the
 * private constructor stores them. All lookups sit in one labeled block, so a single throw after
 * it serves every missing view and reports the one that failed.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.iflytek.clst.question.R;
import com.iflytek.clst.question.items.matchline.MatchLineView;

/**
 * A view binding class for the layout file 'qu_comp_group_body_box'.
 */
public final class QuCompGroupBodyBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sampleTagTv;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final LinearLayout choiceGroup;

  @NonNull
  public final LinearLayout questionBodyLl;

  /**
   * FlexboxLayout is a ViewGroup, so children can be added to it directly through this field.
   */
  @NonNull
  public final FlexboxLayout questionOptionsFl;

  /**
   * Assigning the match_line2 lookup to this type throws ClassCastException if the layout declares
   * a different view class under that ID.
   */
  @NonNull
  public final MatchLineView matchLine2;

  @NonNull
  public final View divider;

  private QuCompGroupBodyBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView sampleTagTv, @NonNull TextView questionTitleTv, @NonNull LinearLayout choiceGroup, @NonNull LinearLayout questionBodyLl, @NonNull FlexboxLayout questionOptionsFl, @NonNull MatchLineView matchLine2, @NonNull View divider) {
    this.rootView = rootView;
    this.sampleTagTv = sampleTagTv;
    this.questionTitleTv = questionTitleTv;
    this.choiceGroup = choiceGroup;
    this.questionBodyLl = questionBodyLl;
    this.questionOptionsFl = questionOptionsFl;
    this.matchLine2 = matchLine2;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompGroupBodyBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompGroupBodyBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_group_body_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompGroupBodyBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id still set to the ID that just failed. For example, if
    // the first four views are found and the FlexboxLayout is not, id is R.id.question_options_fl
    // when the throw runs.
    missingId: {
      id = R.id.sample_tag_tv;
      TextView sampleTagTv = ViewBindings.findChildViewById(rootView, id);
      if (sampleTagTv == null) {
        break missingId;
      }
      id = R.id.question_title_tv;
      TextView questionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleTv == null) {
        break missingId;
      }
      id = R.id.choice_group;
      LinearLayout choiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (choiceGroup == null) {
        break missingId;
      }
      id = R.id.question_body_ll;
      LinearLayout questionBodyLl = ViewBindings.findChildViewById(rootView, id);
      if (questionBodyLl == null) {
        break missingId;
      }
      id = R.id.question_options_fl;
      FlexboxLayout questionOptionsFl = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionsFl == null) {
        break missingId;
      }
      id = R.id.match_line2;
      MatchLineView matchLine2 = ViewBindings.findChildViewById(rootView, id);
      if (matchLine2 == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed; returning here is what skips the throw below.
      return new QuCompGroupBodyBoxBinding((LinearLayout) rootView, sampleTagTv, questionTitleTv, choiceGroup, questionBodyLl, questionOptionsFl, matchLine2, divider);
    }
    // getResourceName turns the integer ID into its full resource name so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
