/*
 * Binds a layout whose root is a LinearLayout with two ImageView children, exposed as backIv and
 * audioWaveGif. Inflating goes through the three-argument inflate, which calls bind on the new
 * root. bind checks back_iv before audio_wave_gif and builds the instance only once both are
 * found.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_fragment_prepare_hskk_exam'.
 */
public final class HskFragmentPrepareHskkExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView audioWaveGif;

  private HskFragmentPrepareHskkExamBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull ImageView audioWaveGif) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.audioWaveGif = audioWaveGif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskFragmentPrepareHskkExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskFragmentPrepareHskkExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout params on the view
    // while letting the caller choose whether it is attached.
    View root = inflater.inflate(R.layout.hsk_fragment_prepare_hskk_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskFragmentPrepareHskkExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.audio_wave_gif;
      ImageView audioWaveGif = ViewBindings.findChildViewById(rootView, id);
      if (audioWaveGif == null) {
        break missingId;
      }

      return new HskFragmentPrepareHskkExamBinding((LinearLayout) rootView, backIv, audioWaveGif);
    }
    // id still holds the failed lookup, so getResourceName gives its full resource name for the
    // message. If back_iv is absent, the message names back_iv and audio_wave_gif is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
