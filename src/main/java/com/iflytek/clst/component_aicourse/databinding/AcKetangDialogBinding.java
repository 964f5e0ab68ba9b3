/*
 * Holds the views of the ac_ketang_dialog layout: a LinearLayout root with a RatingBar and the
 * actionBtn TextView.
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
 * A view binding class for the layout file 'ac_ketang_dialog'.
 */
public final class AcKetangDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.RatingBar ratingBar;
  /**
   * actionBtn is a TextView, so click handling is set on it as on any view.
   */
  @NonNull
  public final android.widget.TextView actionBtn;

  /**
   * Only bind creates instances, using the views it found.
   */
  private AcKetangDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RatingBar ratingBar, @NonNull android.widget.TextView actionBtn) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.actionBtn = actionBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcKetangDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcKetangDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params at inflation. Attaching happens afterwards and only
    // when asked, so a null parent is fine only with attachToParent false.
    View root = inflater.inflate(R.layout.ac_ketang_dialog, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcKetangDialogBinding bind(@NonNull View rootView) {
    // Casting the root to LinearLayout fails for any other root. ratingBar and actionBtn are
    // looked up by id under it.
    return new AcKetangDialogBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.ratingBar),
        rootView.findViewById(R.id.actionBtn));
  }
}
