/*
 * Holds the views of the ac_prepare_testing layout: a LinearLayout root with the contentTv and
 * actionBtn TextViews.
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
 * A view binding class for the layout file 'ac_prepare_testing'.
 */
public final class AcPrepareTestingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView contentTv;
  @NonNull
  public final android.widget.TextView actionBtn;

  /**
   * Only bind builds it, and both views stay fixed for the binding's life.
   */
  private AcPrepareTestingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView contentTv, @NonNull android.widget.TextView actionBtn) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.actionBtn = actionBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcPrepareTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcPrepareTestingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is added to it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ac_prepare_testing, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcPrepareTestingBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws. Both TextViews are looked up by id.
    return new AcPrepareTestingBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.contentTv),
        rootView.findViewById(R.id.actionBtn));
  }
}
