/*
 * Builds the qu_comp_body_audio_seekbar layout into a holder of seven child views under a
 * LinearLayout root: three ImageViews, three TextViews and one SeekBar. inflate creates the views,
 * and bind resolves each one in a fixed order, throwing on the first that is absent, so a returned
 * instance always has every field set. The fields are final and public, so callers read and drive
 * the views directly, while the root is reachable only through getRoot.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_body_audio_seekbar'.
 */
public final class QuCompBodyAudioSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView costTimeTv;

  /**
   * Exposed as the framework SeekBar, so its full API, including setProgress and
   * setOnSeekBarChangeListener, can be used without a cast.
   */
  @NonNull
  public final SeekBar progressSeekbar;

  @NonNull
  public final TextView leftTimeTv;

  @NonNull
  public final ImageView audioRecordIv;

  @NonNull
  public final TextView audioRecordTv;

  @NonNull
  public final ImageView deleteIv;

  private QuCompBodyAudioSeekbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView playIv, @NonNull TextView costTimeTv, @NonNull SeekBar progressSeekbar, @NonNull TextView leftTimeTv, @NonNull ImageView audioRecordIv, @NonNull TextView audioRecordTv, @NonNull ImageView deleteIv) {
    this.rootView = rootView;
    this.playIv = playIv;
    this.costTimeTv = costTimeTv;
    this.progressSeekbar = progressSeekbar;
    this.leftTimeTv = leftTimeTv;
    this.audioRecordIv = audioRecordIv;
    this.audioRecordTv = audioRecordTv;
    this.deleteIv = deleteIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompBodyAudioSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompBodyAudioSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns this layout's root instead of parent; the
    // explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.qu_comp_body_audio_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompBodyAudioSeekbarBinding bind(@NonNull View rootView) {
    // A single id variable is reused for every lookup, so each throw can pass the ID just tried to
    // getResourceName and report that view's full resource name.
    int id;
    id = R.id.play_iv;
    // findChildViewById looks only below rootView, so the root itself cannot satisfy this lookup
    // or any later one, even if it carries the same ID.
    ImageView playIv = ViewBindings.findChildViewById(rootView, id);
    if (playIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cost_time_tv;
    TextView costTimeTv = ViewBindings.findChildViewById(rootView, id);
    if (costTimeTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progress_seekbar;
    SeekBar progressSeekbar = ViewBindings.findChildViewById(rootView, id);
    if (progressSeekbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.left_time_tv;
    TextView leftTimeTv = ViewBindings.findChildViewById(rootView, id);
    if (leftTimeTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_record_iv;
    ImageView audioRecordIv = ViewBindings.findChildViewById(rootView, id);
    if (audioRecordIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_record_tv;
    TextView audioRecordTv = ViewBindings.findChildViewById(rootView, id);
    if (audioRecordTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.delete_iv;
    ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
    if (deleteIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The views are passed in the constructor's parameter order, which matches the field order.
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new QuCompBodyAudioSeekbarBinding((LinearLayout) rootView, playIv, costTimeTv, progressSeekbar, leftTimeTv, audioRecordIv, audioRecordTv, deleteIv);
  }
}
