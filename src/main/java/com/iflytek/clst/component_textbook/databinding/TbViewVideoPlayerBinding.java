/*
 * Binds the tb_view_video_player layout, whose root is itself the KExoPlayerView, so playerView
 * and getRoot return the same object. inflate uses the parent only for layout params and adds the
 * view when attachToParent is set. It then hands the root to bind, which casts it; a root of
 * another type fails there.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_textbook.R;
import com.iflytek.library_business.widget.exoplayer.KExoPlayerView;

/**
 * A view binding class for the layout file 'tb_view_video_player' (the player view is the root).
 */
public final class TbViewVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final KExoPlayerView playerView;

  private TbViewVideoPlayerBinding(@NonNull KExoPlayerView playerView) {
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public KExoPlayerView getRoot() {
    return playerView;
  }

  @NonNull
  public static TbViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tb_view_video_player, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static TbViewVideoPlayerBinding bind(@NonNull View rootView) {
    // The cast is the only check that the root is a player view.
    return new TbViewVideoPlayerBinding((KExoPlayerView) rootView);
  }
}
