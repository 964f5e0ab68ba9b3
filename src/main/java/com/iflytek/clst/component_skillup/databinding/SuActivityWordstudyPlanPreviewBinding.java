/*
 * Holds typed references to the root LinearLayout and the six TextViews of the
 * su_activity_wordstudy_plan_preview layout. Callers either inflate the layout through one of the
 * inflate overloads, both of which end in bind, or pass a root they already have straight to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when all six are
 * found, so every public field of an instance is non-null.
 */
package com.iflytek.clst.component_skillup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_skillup.R;

/**
 * A view binding class for the layout file 'su_activity_wordstudy_plan_preview'.
 */
public final class SuActivityWordstudyPlanPreviewBinding implements ViewBinding {
  /**
   * This is the layout's outermost view; bind casts the given root to LinearLayout, so a root of
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView dailyCountTv;

  @NonNull
  public final android.widget.TextView progressTv;

  @NonNull
  public final android.widget.TextView learnNewBtn;

  @NonNull
  public final android.widget.TextView reviewBtn;

  @NonNull
  public final android.widget.TextView wordListBtn;

  @NonNull
  public final android.widget.TextView editPlanBtn;

  private SuActivityWordstudyPlanPreviewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView dailyCountTv, @NonNull android.widget.TextView progressTv, @NonNull android.widget.TextView learnNewBtn, @NonNull android.widget.TextView reviewBtn, @NonNull android.widget.TextView wordListBtn, @NonNull android.widget.TextView editPlanBtn) {
    this.rootView = rootView;
    this.dailyCountTv = dailyCountTv;
    this.progressTv = progressTv;
    this.learnNewBtn = learnNewBtn;
    this.reviewBtn = reviewBtn;
    this.wordListBtn = wordListBtn;
    this.editPlanBtn = editPlanBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuActivityWordstudyPlanPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuActivityWordstudyPlanPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand below, because inflating with attach set
    // to true would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.su_activity_wordstudy_plan_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null despite its @Nullable mark.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuActivityWordstudyPlanPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first missing view breaks out of this
    // labelled block with id still naming it. For example, if review_btn is absent, the exception
    // names review_btn and the word_list_btn and edit_plan_btn lookups never run.
    missingId: {
      id = R.id.daily_count_tv;
      android.widget.TextView dailyCountTv = ViewBindings.findChildViewById(rootView, id);
      if (dailyCountTv == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      android.widget.TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.learn_new_btn;
      android.widget.TextView learnNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnNewBtn == null) {
        break missingId;
      }

      id = R.id.review_btn;
      android.widget.TextView reviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (reviewBtn == null) {
        break missingId;
      }

      id = R.id.word_list_btn;
      android.widget.TextView wordListBtn = ViewBindings.findChildViewById(rootView, id);
      if (wordListBtn == null) {
        break missingId;
      }

      id = R.id.edit_plan_btn;
      android.widget.TextView editPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPlanBtn == null) {
        break missingId;
      }

      return new SuActivityWordstudyPlanPreviewBinding((android.widget.LinearLayout) rootView, dailyCountTv, progressTv, learnNewBtn, reviewBtn, wordListBtn, editPlanBtn);
    }
    // This is reached only through a break; it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
