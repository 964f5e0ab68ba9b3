/*
 * Exposes the eleven child views of a LinearLayout item: five TextViews and an ImageView, a
 * FrameLayout with a CircularProgressIndicator and its text, and a FrameLayout button with its
 * label. Both inflate methods inflate the layout and return bind on its root. bind searches the
 * eleven ids in the same order as the fields and constructor parameters and jumps to a single
 * throw on the first miss. Otherwise it builds an instance whose fields are all non-null and
 * final.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_home_mock_teacher_send_item'.
 */
public final class HskHomeMockTeacherSendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeacherSendPaperName;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvExamTime;

  @NonNull
  public final ImageView aivExamType;

  @NonNull
  public final TextView tvExamType;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout btn;

  @NonNull
  public final TextView btnText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HskHomeMockTeacherSendItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTeacherSendPaperName, @NonNull TextView tvLevel, @NonNull TextView tvExamTime, @NonNull ImageView aivExamType, @NonNull TextView tvExamType, @NonNull TextView tvDate, @NonNull FrameLayout progressLayout, @NonNull CircularProgressIndicator progress, @NonNull TextView progressText, @NonNull FrameLayout btn, @NonNull TextView btnText) {
    this.rootView = rootView;
    this.tvTeacherSendPaperName = tvTeacherSendPaperName;
    this.tvLevel = tvLevel;
    this.tvExamTime = tvExamTime;
    this.aivExamType = aivExamType;
    this.tvExamType = tvExamType;
    this.tvDate = tvDate;
    this.progressLayout = progressLayout;
    this.progress = progress;
    this.progressText = progressText;
    this.btn = btn;
    this.btnText = btnText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeMockTeacherSendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeMockTeacherSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand lets the same view be either attached to parent
    // or kept free. With attachToParent true, parent cannot be null.
    View root = inflater.inflate(R.layout.hsk_home_mock_teacher_send_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeMockTeacherSendItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at a break it holds exactly the id that failed and
    // no other.
    missingId: {
      id = R.id.tv_teacher_send_paper_name;
      TextView tvTeacherSendPaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherSendPaperName == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_exam_time;
      TextView tvExamTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExamTime == null) {
        break missingId;
      }

      id = R.id.aiv_exam_type;
      ImageView aivExamType = ViewBindings.findChildViewById(rootView, id);
      if (aivExamType == null) {
        break missingId;
      }

      id = R.id.tv_exam_type;
      TextView tvExamType = ViewBindings.findChildViewById(rootView, id);
      if (tvExamType == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.btn;
      FrameLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The id is btnText in camel case while the others use snake case; renaming it in the layout
      // breaks this reference.
      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. With seven TextView
      // parameters, swapping two of them would still compile and bind the wrong views.
      return new HskHomeMockTeacherSendItemBinding((LinearLayout) rootView, tvTeacherSendPaperName, tvLevel, tvExamTime, aivExamType, tvExamType, tvDate, progressLayout, progress, progressText, btn, btnText);
    }
    // For example, a layout missing tv_date fails here naming tv_date, after the five lookups
    // before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
