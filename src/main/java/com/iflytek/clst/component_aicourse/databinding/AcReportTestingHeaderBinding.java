/*
 * Binds the ac_report_testing_header layout: a LinearLayout root holding a rating bar, two count
 * texts and a recommend text view. Both inflate overloads inflate the layout and hand its root to
 * bind. Bind looks the four children up by id once and keeps them in final fields, so callers
 * reach them without further lookups.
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
 * A view binding class for the layout file 'ac_report_testing_header'.
 */
public final class AcReportTestingHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.RatingBar ratingBar;
  @NonNull
  public final android.widget.TextView learnedCountTv;
  @NonNull
  public final android.widget.TextView notControlCountTv;
  @NonNull
  public final android.widget.TextView recommendBtn;

  private AcReportTestingHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RatingBar ratingBar, @NonNull android.widget.TextView learnedCountTv, @NonNull android.widget.TextView notControlCountTv, @NonNull android.widget.TextView recommendBtn) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.learnedCountTv = learnedCountTv;
    this.notControlCountTv = notControlCountTv;
    this.recommendBtn = recommendBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcReportTestingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcReportTestingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, but returns the
    // inflated root itself rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.ac_report_testing_header, parent, false);
    // attachToParent true requires a non-null parent; the one-argument inflate passes null with
    // false.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcReportTestingHeaderBinding bind(@NonNull View rootView) {
    // The cast expects the layout's root to be a LinearLayout, so bind only suits views inflated
    // from this layout.
    return new AcReportTestingHeaderBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.ratingBar),
        rootView.findViewById(R.id.learnedCountTv),
        rootView.findViewById(R.id.notControlCountTv),
        rootView.findViewById(R.id.recommendBtn));
  }
}
