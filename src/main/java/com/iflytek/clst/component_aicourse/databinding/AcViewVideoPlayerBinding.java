/*
 * Binds the ac_view_video_player layout, whose only view is a KExoPlayerView at the root. The
 * inflate overloads inflate the layout and pass its root to bind, which casts it and makes no
 * child lookups.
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
 * A view binding class for the layout file 'ac_view_video_player'.
 */
public final class AcViewVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final com.iflytek.library_business.widget.exoplayer.KExoPlayerView rootView;
  @NonNull
  public final com.iflytek.library_business.widget.exoplayer.KExoPlayerView playerView;

  private AcViewVideoPlayerBinding(@NonNull com.iflytek.library_business.widget.exoplayer.KExoPlayerView rootView) {
    this.rootView = rootView;
    // The player view is the root itself, so both fields reference the same object.
    this.playerView = rootView;
  }

  @Override
  @NonNull
  public com.iflytek.library_business.widget.exoplayer.KExoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated player view itself is returned; it is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_view_video_player, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcViewVideoPlayerBinding bind(@NonNull View rootView) {
    return new AcViewVideoPlayerBinding((com.iflytek.library_business.widget.exoplayer.KExoPlayerView) rootView);
  }
}
