/*
 * Holds the views of the full-screen video layout: a FrameLayout root, an inner FrameLayout
 * playerViewContainer and the backIv ImageView.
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
 * A view binding class for the layout file 'ac_fragment_video_fullscreen'.
 */
public final class AcFragmentVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.FrameLayout playerViewContainer;
  @NonNull
  public final android.widget.ImageView backIv;

  /**
   * Only bind builds instances, and the three references are final.
   */
  private AcFragmentVideoFullscreenBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout playerViewContainer, @NonNull android.widget.ImageView backIv) {
    this.rootView = rootView;
    this.playerViewContainer = playerViewContainer;
    this.backIv = backIv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFragmentVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFragmentVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand when asked. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ac_fragment_video_fullscreen, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcFragmentVideoFullscreenBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast fails. Both children are looked up by id under
    // it.
    return new AcFragmentVideoFullscreenBinding((android.widget.FrameLayout) rootView,
        rootView.findViewById(R.id.playerViewContainer),
        rootView.findViewById(R.id.backIv));
  }
}
