/*
 * Gives typed access to the hsk_report_chart_item layout: a LinearLayout root holding user and
 * total score texts, a score description image, a status text and a StepProgressView. Inflation
 * builds the tree and passes its root to bind, which resolves the five views by id in that order.
 * A returned binding has every field set; otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;
import com.iflytek.clst.hsk.widget.StepProgressView;

/**
 * A view binding class for the layout file 'hsk_report_chart_item'.
 */
public final class HskReportChartItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserScoreNum;

  @NonNull
  public final TextView tvTotalScoreNum;

  @NonNull
  public final ImageView imgScoreDesc;

  @NonNull
  public final TextView tvScoreStatus;

  /**
   * Custom progress view from the widget package, looked up by id the same way as the platform
   * views.
   */
  @NonNull
  public final StepProgressView viewProgress;

  private HskReportChartItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserScoreNum, @NonNull TextView tvTotalScoreNum, @NonNull ImageView imgScoreDesc, @NonNull TextView tvScoreStatus, @NonNull StepProgressView viewProgress) {
    this.rootView = rootView;
    this.tvUserScoreNum = tvUserScoreNum;
    this.tvTotalScoreNum = tvTotalScoreNum;
    this.imgScoreDesc = imgScoreDesc;
    this.tvScoreStatus = tvScoreStatus;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskReportChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskReportChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns this layout's root, not the parent;
    // attaching is done separately below when requested.
    View root = inflater.inflate(R.layout.hsk_report_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskReportChartItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it identifies exactly the view that
    // was not found, for example view_progress if only that one is missing.
    int id;
    missingId: {
      id = R.id.tv_user_score_num;
      TextView tvUserScoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserScoreNum == null) {
        break missingId;
      }

      id = R.id.tv_total_score_num;
      TextView tvTotalScoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScoreNum == null) {
        break missingId;
      }

      id = R.id.img_score_desc;
      ImageView imgScoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (imgScoreDesc == null) {
        break missingId;
      }

      id = R.id.tv_score_status;
      TextView tvScoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreStatus == null) {
        break missingId;
      }

      id = R.id.view_progress;
      StepProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new HskReportChartItemBinding((LinearLayout) rootView, tvUserScoreNum, tvTotalScoreNum, imgScoreDesc, tvScoreStatus, viewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
