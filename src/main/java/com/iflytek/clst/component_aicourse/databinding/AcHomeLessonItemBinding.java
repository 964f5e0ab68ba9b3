/*
 * Holds the views of the ac_home_lesson_item layout: a LinearLayout root with a cover image,
 * title, level name, the vipGroup TextView, an introduction, a star RatingBar and a tag TextView.
 * Each of the seven child views is held under its own id, so a row can set them directly.
 */
package com.iflytek.clst.component_aicourse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_aicourse.R;

/**
 * A view binding class for the layout file 'ac_home_lesson_item'.
 */
public final class AcHomeLessonItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView coverIv;
  @NonNull
  public final android.widget.TextView titleTv;
  @NonNull
  public final android.widget.TextView levelNameTv;
  /**
   * vipGroup is typed as a TextView, so only TextView methods are reachable on it without a cast.
   */
  @NonNull
  public final android.widget.TextView vipGroup;
  @NonNull
  public final android.widget.TextView introduceTv;
  /**
   * A RatingBar, so its value is a float rating set with setRating.
   */
  @NonNull
  public final android.widget.RatingBar starRb;
  @NonNull
  public final android.widget.TextView tagTv;

  /**
   * Only bind calls this, and the argument order matches the field order and the lookups in bind.
   */
  private AcHomeLessonItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView coverIv, @NonNull android.widget.TextView titleTv, @NonNull android.widget.TextView levelNameTv, @NonNull android.widget.TextView vipGroup, @NonNull android.widget.TextView introduceTv, @NonNull android.widget.RatingBar starRb, @NonNull android.widget.TextView tagTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.titleTv = titleTv;
    this.levelNameTv = levelNameTv;
    this.vipGroup = vipGroup;
    this.introduceTv = introduceTv;
    this.starRb = starRb;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcHomeLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcHomeLessonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent by hand only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ac_home_lesson_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcHomeLessonItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. Each of the seven children is found by its own id, in the
    // constructor's parameter order.
    return new AcHomeLessonItemBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.coverIv),
        rootView.findViewById(R.id.titleTv),
        rootView.findViewById(R.id.levelNameTv),
        rootView.findViewById(R.id.vipGroup),
        rootView.findViewById(R.id.introduceTv),
        rootView.findViewById(R.id.starRb),
        rootView.findViewById(R.id.tagTv));
  }
}
