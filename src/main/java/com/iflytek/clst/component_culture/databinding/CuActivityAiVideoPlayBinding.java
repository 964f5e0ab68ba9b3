/*
 * Gives typed access to the three required children of cu_activity_ai_video_play under a
 * LinearLayout root: a spacer view, a StandardGSYVideoPlayer and a title TextView. Both inflate
 * overloads build the tree from the layout and pass it to bind, which finds each child by id and
 * then calls the private constructor, so every instance holds all three views. bind can also wrap
 * a tree inflated elsewhere, and it throws on the first id it cannot find.
 */
package com.iflytek.clst.component_culture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_culture.R;

/**
 * A view binding class for the layout file 'cu_activity_ai_video_play'.
 */
public final class CuActivityAiVideoPlayBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View spaceView;

  @NonNull
  public final com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer playerView;

  @NonNull
  public final android.widget.TextView headTitle;

  private CuActivityAiVideoPlayBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View spaceView, @NonNull com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer playerView, @NonNull android.widget.TextView headTitle) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.playerView = playerView;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuActivityAiVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuActivityAiVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params here, while attaching waits for the next
    // line, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cu_activity_ai_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuActivityAiVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.space_view;
      android.view.View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.player_view;
      com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.head_title;
      android.widget.TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      return new CuActivityAiVideoPlayBinding((android.widget.LinearLayout) rootView, spaceView, playerView, headTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id in package:id/name form, for example ending in id/player_view when
    // that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
