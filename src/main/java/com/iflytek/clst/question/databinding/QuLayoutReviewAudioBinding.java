/*
 * Holds typed references to the views of the qu_layout_review_audio layout: a LinearLayout root
 * with a record image, two play images, a seek bar and a played-time text. Callers either inflate
 * the layout through one of the inflate overloads, which end in bind, or pass an already inflated
 * root straight to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent, so an instance exists only with all five children present.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_layout_review_audio'.
 */
public final class QuLayoutReviewAudioBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type. bind casts the given view to that type, so a
   * layout whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView recordView;

  @NonNull
  public final android.widget.ImageView playBtn;

  @NonNull
  public final android.widget.ImageView playBtnSmall;

  @NonNull
  public final android.widget.SeekBar audioProgressBar;

  @NonNull
  public final android.widget.TextView timelinePlayed;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private QuLayoutReviewAudioBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView recordView, @NonNull android.widget.ImageView playBtn, @NonNull android.widget.ImageView playBtnSmall, @NonNull android.widget.SeekBar audioProgressBar, @NonNull android.widget.TextView timelinePlayed) {
    this.rootView = rootView;
    this.recordView = recordView;
    this.playBtn = playBtn;
    this.playBtnSmall = playBtnSmall;
    this.audioProgressBar = audioProgressBar;
    this.timelinePlayed = timelinePlayed;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuLayoutReviewAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuLayoutReviewAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container. attachToRoot
    // is always false, so the inflater returns the layout root itself rather than parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.qu_layout_review_audio, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuLayoutReviewAudioBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.record_view;
    // ViewBindings.findChildViewById searches only the children of rootView, not rootView itself.
    // The first absent id ends bind with an exception carrying that id's full resource name.
    android.widget.ImageView recordView = ViewBindings.findChildViewById(rootView, id);
    if (recordView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.play_btn;
    android.widget.ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
    if (playBtn == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.play_btn_small;
    android.widget.ImageView playBtnSmall = ViewBindings.findChildViewById(rootView, id);
    if (playBtnSmall == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_progress_bar;
    android.widget.SeekBar audioProgressBar = ViewBindings.findChildViewById(rootView, id);
    if (audioProgressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.timeline_played;
    android.widget.TextView timelinePlayed = ViewBindings.findChildViewById(rootView, id);
    if (timelinePlayed == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only when all five lookups succeeded.
    return new QuLayoutReviewAudioBinding((android.widget.LinearLayout) rootView, recordView, playBtn, playBtnSmall, audioProgressBar, timelinePlayed);
  }
}
