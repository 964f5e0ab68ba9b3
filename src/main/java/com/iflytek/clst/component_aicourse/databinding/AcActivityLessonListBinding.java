/*
 * Holds the views of the lesson list layout: a FrameLayout root and the RecyclerView with id
 * lessons_rv. Callers inflate or bind once, then read lessonsRv and getRoot() instead of looking
 * the views up again.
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
 * A view binding class for the layout file 'ac_activity_lesson_list'.
 */
public final class AcActivityLessonListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView lessonsRv;

  /**
   * Private, so instances come only from bind, which has already checked that lessonsRv exists.
   */
  private AcActivityLessonListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView lessonsRv) {
    this.rootView = rootView;
    this.lessonsRv = lessonsRv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcActivityLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcActivityLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. The view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ac_activity_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcActivityLessonListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to the shared throw below. findChildViewById
    // searches the root's children, not the root itself.
    missingId: {
      id = R.id.lessons_rv;
      androidx.recyclerview.widget.RecyclerView lessonsRv = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRv == null) {
        break missingId;
      }
      return new AcActivityLessonListBinding((android.widget.FrameLayout) rootView, lessonsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
