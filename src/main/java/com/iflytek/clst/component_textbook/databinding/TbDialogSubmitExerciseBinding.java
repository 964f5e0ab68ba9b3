/*
 * Holds the root LinearLayout and the tbSubmitExerciseTv TextView of tb_dialog_submit_exercise.
 * inflate first inflates the layout unattached, adds it to the parent only on request, and then
 * passes the root to bind. bind looks up the text view by id and throws NullPointerException
 * naming that id when the text view is missing.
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
 * A view binding class for the layout file 'tb_dialog_submit_exercise'.
 */
public final class TbDialogSubmitExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tbSubmitExerciseTv;
  /**
   * Private: bind is the only way to build one.
   */
  private TbDialogSubmitExerciseBinding(@NonNull LinearLayout rootView, @NonNull TextView tbSubmitExerciseTv) {
    this.rootView = rootView;
    this.tbSubmitExerciseTv = tbSubmitExerciseTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbDialogSubmitExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbDialogSubmitExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root. With attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.tb_dialog_submit_exercise, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbDialogSubmitExerciseBinding bind(@NonNull View rootView) {
    // Looks only among rootView's descendants.
    TextView tbSubmitExerciseTv = ViewBindings.findChildViewById(rootView, R.id.tb_submit_exercise_tv);
    if (tbSubmitExerciseTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tb_submit_exercise_tv));
    // Casts the root, which must be a LinearLayout in the layout.
    return new TbDialogSubmitExerciseBinding((LinearLayout) rootView, tbSubmitExerciseTv);
  }
}
