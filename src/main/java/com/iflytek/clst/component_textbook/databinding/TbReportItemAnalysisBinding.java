/*
 * Binds tb_report_item_analysis, a LinearLayout root with three TextViews found by ids
 * title_sm_tv, title_ym_tv and title_tone_tv. inflate builds the tree and calls bind, which looks
 * up the three in that order and throws on the first absent one. The found views are stored in
 * final fields.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_report_item_analysis'.
 */
public final class TbReportItemAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Field names are camelCase forms of the snake_case ids; for example, titleSmTv is found by
   * title_sm_tv.
   */
  @NonNull
  public final TextView titleSmTv;
  @NonNull
  public final TextView titleYmTv;
  @NonNull
  public final TextView titleToneTv;
  private TbReportItemAnalysisBinding(@NonNull LinearLayout rootView, @NonNull TextView titleSmTv, @NonNull TextView titleYmTv, @NonNull TextView titleToneTv) {
    this.rootView = rootView;
    this.titleSmTv = titleSmTv;
    this.titleYmTv = titleYmTv;
    this.titleToneTv = titleToneTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbReportItemAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbReportItemAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate returns the layout root for bind. An attach request then adds it with
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.tb_report_item_analysis, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbReportItemAnalysisBinding bind(@NonNull View rootView) {
    // If title_sm_tv is missing, the exception names it and the two later ids are not searched.
    TextView titleSmTv = ViewBindings.findChildViewById(rootView, R.id.title_sm_tv);
    if (titleSmTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_sm_tv));
    TextView titleYmTv = ViewBindings.findChildViewById(rootView, R.id.title_ym_tv);
    if (titleYmTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_ym_tv));
    TextView titleToneTv = ViewBindings.findChildViewById(rootView, R.id.title_tone_tv);
    if (titleToneTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tone_tv));
    // The root must be a LinearLayout, or this cast throws.
    return new TbReportItemAnalysisBinding((LinearLayout) rootView, titleSmTv, titleYmTv, titleToneTv);
  }
}
