/*
 * Wraps the inflated tb_teacher_comment layout, whose root is a LinearLayout, as a ViewBinding
 * that holds only that root. Both inflate overloads inflate without attaching and then go through
 * bind, which casts the given view; a root of any other type fails that cast.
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
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_teacher_comment'.
 */
public final class TbTeacherCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  private TbTeacherCommentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbTeacherCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbTeacherCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. The view is added by hand, and only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.tb_teacher_comment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbTeacherCommentBinding bind(@NonNull View rootView) {
    return new TbTeacherCommentBinding((LinearLayout) rootView);
  }
}
