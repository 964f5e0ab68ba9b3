/*
 * Gives typed access to the fifteen required children of cu_activity_culture_common_play under its
 * NestedScrollView root, so the player, title, like icon, play count, source, the read, write and
 * explain PartFrameViews, the text block and the related list all sit in one scrolling tree.
 * inflate builds the tree from the layout and hands it to bind. bind walks the ids in a fixed
 * order, stops at the first one that is missing and throws, and calls the private constructor only
 * when all of them are found. An instance therefore always holds every view, each non-null.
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
 * A view binding class for the layout file 'cu_activity_culture_common_play'.
 */
public final class CuActivityCultureCommonPlayBinding implements ViewBinding {
  /**
   * bind casts the root to a NestedScrollView, so the layout must keep that root type or bind
   * fails with ClassCastException.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final android.view.View spaceView;

  @NonNull
  public final com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer playerView;

  @NonNull
  public final android.widget.TextView headTitle;

  @NonNull
  public final android.widget.ImageView likeActionIv;

  @NonNull
  public final android.widget.TextView playCountTv;

  @NonNull
  public final android.widget.TextView sourceTv;

  @NonNull
  public final android.widget.LinearLayout partFlow;

  /**
   * readFrame, writeFrame and explainFrame are PartFrameViews, which start cleared; select() and
   * clear() switch each one between the highlighted and the normal background.
   */
  @NonNull
  public final com.iflytek.clst.component_culture.widget.PartFrameView readFrame;

  @NonNull
  public final com.iflytek.clst.component_culture.widget.PartFrameView writeFrame;

  @NonNull
  public final com.iflytek.clst.component_culture.widget.PartFrameView explainFrame;

  @NonNull
  public final android.widget.LinearLayout videoContentRoot;

  @NonNull
  public final android.widget.TextView videoContentTitle;

  @NonNull
  public final android.widget.TextView videoContentTv;

  @NonNull
  public final android.widget.ImageView ecIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView relatedSuggestionRv;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, and it just stores
   * the references.
   */
  private CuActivityCultureCommonPlayBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull android.view.View spaceView, @NonNull com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer playerView, @NonNull android.widget.TextView headTitle, @NonNull android.widget.ImageView likeActionIv, @NonNull android.widget.TextView playCountTv, @NonNull android.widget.TextView sourceTv, @NonNull android.widget.LinearLayout partFlow, @NonNull com.iflytek.clst.component_culture.widget.PartFrameView readFrame, @NonNull com.iflytek.clst.component_culture.widget.PartFrameView writeFrame, @NonNull com.iflytek.clst.component_culture.widget.PartFrameView explainFrame, @NonNull android.widget.LinearLayout videoContentRoot, @NonNull android.widget.TextView videoContentTitle, @NonNull android.widget.TextView videoContentTv, @NonNull android.widget.ImageView ecIv, @NonNull androidx.recyclerview.widget.RecyclerView relatedSuggestionRv) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.playerView = playerView;
    this.headTitle = headTitle;
    this.likeActionIv = likeActionIv;
    this.playCountTv = playCountTv;
    this.sourceTv = sourceTv;
    this.partFlow = partFlow;
    this.readFrame = readFrame;
    this.writeFrame = writeFrame;
    this.explainFrame = explainFrame;
    this.videoContentRoot = videoContentRoot;
    this.videoContentTitle = videoContentTitle;
    this.videoContentTv = videoContentTv;
    this.ecIv = ecIv;
    this.relatedSuggestionRv = relatedSuggestionRv;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CuActivityCultureCommonPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuActivityCultureCommonPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching. Attaching happens
    // on the next line, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cu_activity_culture_common_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuActivityCultureCommonPlayBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after any break it holds the id of the first child
    // that was not found.
    missingId: {
      id = R.id.space_view;
      // Each view is searched from rootView, not from a sibling, so its nesting in the layout can
      // change without changing this code as long as the id stays under the root.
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

      id = R.id.like_action_iv;
      android.widget.ImageView likeActionIv = ViewBindings.findChildViewById(rootView, id);
      if (likeActionIv == null) {
        break missingId;
      }

      id = R.id.play_count_tv;
      android.widget.TextView playCountTv = ViewBindings.findChildViewById(rootView, id);
      if (playCountTv == null) {
        break missingId;
      }

      id = R.id.source_tv;
      android.widget.TextView sourceTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceTv == null) {
        break missingId;
      }

      id = R.id.part_flow;
      android.widget.LinearLayout partFlow = ViewBindings.findChildViewById(rootView, id);
      if (partFlow == null) {
        break missingId;
      }

      id = R.id.read_frame;
      com.iflytek.clst.component_culture.widget.PartFrameView readFrame = ViewBindings.findChildViewById(rootView, id);
      if (readFrame == null) {
        break missingId;
      }

      id = R.id.write_frame;
      com.iflytek.clst.component_culture.widget.PartFrameView writeFrame = ViewBindings.findChildViewById(rootView, id);
      if (writeFrame == null) {
        break missingId;
      }

      // Example: if explain_frame is absent, the lookups up to write_frame succeed, the break here
      // skips the remaining five, and the exception names explain_frame.
      id = R.id.explain_frame;
      com.iflytek.clst.component_culture.widget.PartFrameView explainFrame = ViewBindings.findChildViewById(rootView, id);
      if (explainFrame == null) {
        break missingId;
      }

      id = R.id.video_content_root;
      android.widget.LinearLayout videoContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoContentRoot == null) {
        break missingId;
      }

      id = R.id.video_content_title;
      android.widget.TextView videoContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoContentTitle == null) {
        break missingId;
      }

      id = R.id.video_content_tv;
      android.widget.TextView videoContentTv = ViewBindings.findChildViewById(rootView, id);
      if (videoContentTv == null) {
        break missingId;
      }

      id = R.id.ec_iv;
      android.widget.ImageView ecIv = ViewBindings.findChildViewById(rootView, id);
      if (ecIv == null) {
        break missingId;
      }

      id = R.id.related_suggestion_rv;
      androidx.recyclerview.widget.RecyclerView relatedSuggestionRv = ViewBindings.findChildViewById(rootView, id);
      if (relatedSuggestionRv == null) {
        break missingId;
      }

      // Reached only when all fifteen children were found, so the holder never has a missing view.
      return new CuActivityCultureCommonPlayBinding((androidx.core.widget.NestedScrollView) rootView, spaceView, playerView, headTitle, likeActionIv, playCountTv, sourceTv, partFlow, readFrame, writeFrame, explainFrame, videoContentRoot, videoContentTitle, videoContentTv, ecIv, relatedSuggestionRv);
    }
    // getResourceName turns the numeric id into its package:id/name text for the message, and it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
