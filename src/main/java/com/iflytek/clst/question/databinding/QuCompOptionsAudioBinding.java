/*
 * Wraps the inflated qu_comp_options_audio layout, whose root is a FrameLayout holding one
 * StatusSingleAudioButton found by ID. Callers can inflate through the static inflate methods,
 * which delegate to bind, or call bind on an existing view. Either way, binding throws a
 * NullPointerException at once if the button is absent.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;
import com.iflytek.library_business.widget.multistatusbutton.StatusSingleAudioButton;

/**
 * A view binding class for the layout file 'qu_comp_options_audio'.
 */
public final class QuCompOptionsAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusSingleAudioButton audioBtn;

  private QuCompOptionsAudioBinding(@NonNull FrameLayout rootView, @NonNull StatusSingleAudioButton audioBtn) {
    this.rootView = rootView;
    this.audioBtn = audioBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompOptionsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompOptionsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from the parent.
    // Attaching, when requested, is a separate addView step, so parent must then be non-null.
    View root = inflater.inflate(R.layout.qu_comp_options_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompOptionsAudioBinding bind(@NonNull View rootView) {
    // findViewById on the root also matches the root itself, so any view with audio_btn in this
    // tree satisfies the lookup.
    StatusSingleAudioButton audioBtn = rootView.findViewById(R.id.audio_btn);
    if (audioBtn == null) {
      throw new NullPointerException("Missing required view with ID: audio_btn");
    }
    // The cast throws ClassCastException unless rootView is a FrameLayout.
    return new QuCompOptionsAudioBinding((FrameLayout) rootView, audioBtn);
  }
}
