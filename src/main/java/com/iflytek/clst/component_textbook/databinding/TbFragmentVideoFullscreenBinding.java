/*
 * Binds the tb_fragment_video_fullscreen layout: a FrameLayout root holding a player container, a
 * back icon and a finished cover, plus replay and practice text views. inflate builds the tree and
 * calls bind, which resolves the five children by id and throws on the first one absent. It then
 * stores them in final fields, reached through getRoot and the public fields.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_fragment_video_fullscreen'.
 */
public final class TbFragmentVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  /**
   * A FrameLayout separate from the root; the binding only exposes it and places nothing inside
   * it.
   */
  @NonNull
  public final FrameLayout playerViewContainer;
  @NonNull
  public final ImageView backIv;
  /**
   * finishedCover, replay and practice are separate fields, so replay and practice can be reached
   * without traversing finishedCover.
   */
  @NonNull
  public final LinearLayout finishedCover;
  @NonNull
  public final TextView replay;
  @NonNull
  public final TextView practice;
  private TbFragmentVideoFullscreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout playerViewContainer, @NonNull ImageView backIv, @NonNull LinearLayout finishedCover, @NonNull TextView replay, @NonNull TextView practice) {
    this.rootView = rootView;
    this.playerViewContainer = playerViewContainer;
    this.backIv = backIv;
    this.finishedCover = finishedCover;
    this.replay = replay;
    this.practice = practice;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbFragmentVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbFragmentVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. addView on
    // the next line does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tb_fragment_video_fullscreen, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbFragmentVideoFullscreenBinding bind(@NonNull View rootView) {
    // Lookups run in declaration order, and the first missing id stops binding with a
    // NullPointerException carrying that id's resource name.
    FrameLayout playerViewContainer = ViewBindings.findChildViewById(rootView, R.id.playerViewContainer);
    if (playerViewContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.playerViewContainer));
    ImageView backIv = ViewBindings.findChildViewById(rootView, R.id.backIv);
    if (backIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backIv));
    LinearLayout finishedCover = ViewBindings.findChildViewById(rootView, R.id.finishedCover);
    if (finishedCover == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.finishedCover));
    TextView replay = ViewBindings.findChildViewById(rootView, R.id.replay);
    if (replay == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.replay));
    TextView practice = ViewBindings.findChildViewById(rootView, R.id.practice);
    if (practice == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.practice));
    // The root must be a FrameLayout for this cast to succeed.
    return new TbFragmentVideoFullscreenBinding((FrameLayout) rootView, playerViewContainer, backIv, finishedCover, replay, practice);
  }
}
