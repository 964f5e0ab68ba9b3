/*
 * Holds the views of the AI course list layout: a FrameLayout root and the aiCourseListRv
 * RecyclerView, so a screen can reach the list without repeated lookups.
 */
package com.iflytek.clst.component_aicourse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_aicourse.R;

/**
 * A view binding class for the layout file 'ac_fragment_ai_course_list'.
 */
public final class AcFragmentAiCourseListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView aiCourseListRv;

  /**
   * Reached only through bind, after the list view has been found.
   */
  private AcFragmentAiCourseListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView aiCourseListRv) {
    this.rootView = rootView;
    this.aiCourseListRv = aiCourseListRv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFragmentAiCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFragmentAiCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only sets layout params here. With attachToParent true the root is
    // added to parent afterwards, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.ac_fragment_ai_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFragmentAiCourseListBinding bind(@NonNull View rootView) {
    int id;
    // If the list is not among the root's children, the break skips the return and the code throws
    // with the full resource name of ai_course_list_rv.
    missingId: {
      id = R.id.ai_course_list_rv;
      androidx.recyclerview.widget.RecyclerView aiCourseListRv = ViewBindings.findChildViewById(rootView, id);
      if (aiCourseListRv == null) {
        break missingId;
      }
      return new AcFragmentAiCourseListBinding((android.widget.FrameLayout) rootView, aiCourseListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
