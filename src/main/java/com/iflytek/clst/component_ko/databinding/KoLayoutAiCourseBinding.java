/*
 * Binds the ko_layout_ai_course layout. inflate creates the tree, attaches it to a parent if
 * asked, and hands it to bind, which finds seven children and builds an instance with the root
 * LinearLayout. The children are a progress bar with its text, a RecyclerView for lessons, and
 * four LinearLayout blocks for continuing study, the diagnostic test, recommendations and the
 * study report. Any missing child stops bind with a NullPointerException naming it, so every field
 * of a built instance is non-null.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_layout_ai_course'.
 */
public final class KoLayoutAiCourseBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ProgressBar studyProgressBar;

  @NonNull
  public final android.widget.TextView studyProgressTv;

  /**
   * Only the view reference is held here; this class sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView aiCourseLessonRv;

  /**
   * The four root fields are typed LinearLayout, so assigning each found view casts it, and a
   * different element under these ids throws a ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout continueStudyRoot;

  @NonNull
  public final android.widget.LinearLayout diagnosticTestRoot;

  @NonNull
  public final android.widget.LinearLayout aiRecommendationRoot;

  @NonNull
  public final android.widget.LinearLayout studyReportRoot;

  private KoLayoutAiCourseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ProgressBar studyProgressBar, @NonNull android.widget.TextView studyProgressTv, @NonNull androidx.recyclerview.widget.RecyclerView aiCourseLessonRv, @NonNull android.widget.LinearLayout continueStudyRoot, @NonNull android.widget.LinearLayout diagnosticTestRoot, @NonNull android.widget.LinearLayout aiRecommendationRoot, @NonNull android.widget.LinearLayout studyReportRoot) {
    this.rootView = rootView;
    this.studyProgressBar = studyProgressBar;
    this.studyProgressTv = studyProgressTv;
    this.aiCourseLessonRv = aiCourseLessonRv;
    this.continueStudyRoot = continueStudyRoot;
    this.diagnosticTestRoot = diagnosticTestRoot;
    this.aiRecommendationRoot = aiRecommendationRoot;
    this.studyReportRoot = studyReportRoot;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KoLayoutAiCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoLayoutAiCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root without attaching it. Attachment
    // happens next only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ko_layout_ai_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoLayoutAiCourseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that lookup's
    // id. For instance, a layout lacking study_report_root passes the first six lookups and
    // reports R.id.study_report_root.
    missingId: {
      id = R.id.study_progress_bar;
      android.widget.ProgressBar studyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (studyProgressBar == null) {
        break missingId;
      }
      id = R.id.study_progress_tv;
      android.widget.TextView studyProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (studyProgressTv == null) {
        break missingId;
      }
      id = R.id.ai_course_lesson_rv;
      androidx.recyclerview.widget.RecyclerView aiCourseLessonRv = ViewBindings.findChildViewById(rootView, id);
      if (aiCourseLessonRv == null) {
        break missingId;
      }
      id = R.id.continue_study_root;
      android.widget.LinearLayout continueStudyRoot = ViewBindings.findChildViewById(rootView, id);
      if (continueStudyRoot == null) {
        break missingId;
      }
      id = R.id.diagnostic_test_root;
      android.widget.LinearLayout diagnosticTestRoot = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticTestRoot == null) {
        break missingId;
      }
      id = R.id.ai_recommendation_root;
      android.widget.LinearLayout aiRecommendationRoot = ViewBindings.findChildViewById(rootView, id);
      if (aiRecommendationRoot == null) {
        break missingId;
      }
      id = R.id.study_report_root;
      android.widget.LinearLayout studyReportRoot = ViewBindings.findChildViewById(rootView, id);
      if (studyReportRoot == null) {
        break missingId;
      }
      return new KoLayoutAiCourseBinding((android.widget.LinearLayout) rootView, studyProgressBar, studyProgressTv, aiCourseLessonRv, continueStudyRoot, diagnosticTestRoot, aiRecommendationRoot, studyReportRoot);
    }
    // Only a break reaches this point, since a complete lookup returns inside the labelled block.
    // The resource name turns the numeric id into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
