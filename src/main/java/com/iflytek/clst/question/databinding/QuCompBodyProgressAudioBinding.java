/*
 * Binds the qu_comp_body_progress_audio layout, a LinearLayout root with a single ProgressBar
 * child, through the same chain of inflate, bind and private constructor.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_body_progress_audio'.
 */
public final class QuCompBodyProgressAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar audioPb;

  private QuCompBodyProgressAudioBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar audioPb) {
    this.rootView = rootView;
    this.audioPb = audioPb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompBodyProgressAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompBodyProgressAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_body_progress_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompBodyProgressAudioBinding bind(@NonNull View rootView) {
    // Unlike the bindings that use ViewBindings, this calls View.findViewById, which also checks
    // rootView itself for the audio_pb ID. On failure the message names the ID as fixed text
    // instead of asking Resources for its full name.
    ProgressBar audioPb = rootView.findViewById(R.id.audio_pb);
    if (audioPb == null) {
      throw new NullPointerException("Missing required view with ID: audio_pb");
    }
    // The cast requires a LinearLayout root and throws ClassCastException otherwise.
    return new QuCompBodyProgressAudioBinding((LinearLayout) rootView, audioPb);
  }
}
