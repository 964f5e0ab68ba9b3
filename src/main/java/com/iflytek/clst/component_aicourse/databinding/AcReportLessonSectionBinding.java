/*
 * Holds the views of the ac_report_lesson_section layout: a LinearLayout root with the stateIv,
 * videoIv and expandIv ImageViews, a titleTv TextView and a RatingBar.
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
 * A view binding class for the layout file 'ac_report_lesson_section'.
 */
public final class AcReportLessonSectionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView stateIv;
  @NonNull
  public final android.widget.TextView titleTv;
  /**
   * A RatingBar takes a float rating, matching the Float star_count of AIReportLesson.
   */
  @NonNull
  public final android.widget.RatingBar ratingBar;
  @NonNull
  public final android.widget.ImageView videoIv;
  @NonNull
  public final android.widget.ImageView expandIv;

  /**
   * Only bind calls this, passing the five children in field order.
   */
  private AcReportLessonSectionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView stateIv, @NonNull android.widget.TextView titleTv, @NonNull android.widget.RatingBar ratingBar, @NonNull android.widget.ImageView videoIv, @NonNull android.widget.ImageView expandIv) {
    this.rootView = rootView;
    this.stateIv = stateIv;
    this.titleTv = titleTv;
    this.ratingBar = ratingBar;
    this.videoIv = videoIv;
    this.expandIv = expandIv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcReportLessonSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcReportLessonSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.ac_report_lesson_section, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcReportLessonSectionBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. The three ImageViews, the title and the rating bar are each
    // found by id beneath it.
    return new AcReportLessonSectionBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.stateIv),
        rootView.findViewById(R.id.titleTv),
        rootView.findViewById(R.id.ratingBar),
        rootView.findViewById(R.id.videoIv),
        rootView.findViewById(R.id.expandIv));
  }
}
