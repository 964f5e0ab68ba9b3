/*
 * Holds the views of the video play fragment layout: a LinearLayout root, the included video block
 * llContain as its own AcLayoutVideoContainBinding, and the nextQuestionTv TextView.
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
 * A view binding class for the layout file 'ac_fragment_video_play'.
 */
public final class AcFragmentVideoPlayBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * This is a nested binding rather than a view, so its title, player container, control and
   * grammar list are reached as llContain.acPartTitle and so on.
   */
  @NonNull
  public final AcLayoutVideoContainBinding llContain;
  @NonNull
  public final android.widget.TextView nextQuestionTv;

  private AcFragmentVideoPlayBinding(@NonNull android.widget.LinearLayout rootView, @NonNull AcLayoutVideoContainBinding llContain, @NonNull android.widget.TextView nextQuestionTv) {
    this.rootView = rootView;
    this.llContain = llContain;
    this.nextQuestionTv = nextQuestionTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The root is added to parent afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ac_fragment_video_play, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcFragmentVideoPlayBinding bind(@NonNull View rootView) {
    // The view with id llContain is handed to AcLayoutVideoContainBinding.bind, which casts it to
    // LinearLayout, so that included root must be a LinearLayout too.
    return new AcFragmentVideoPlayBinding((android.widget.LinearLayout) rootView,
        AcLayoutVideoContainBinding.bind(rootView.findViewById(R.id.llContain)),
        rootView.findViewById(R.id.nextQuestionTv));
  }
}
