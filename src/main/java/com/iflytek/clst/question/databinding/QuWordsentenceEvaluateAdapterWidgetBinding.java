/*
 * Gives typed access to the four child views of the 'qu_wordsentence_evaluate_adapter_widget'
 * layout: a score text, a LinearLayout and two image views. Both inflate overloads create the row
 * and pass its root to bind. bind resolves each child by id, throws on the first missing one, and
 * stores them with the root that getRoot returns.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_wordsentence_evaluate_adapter_widget'.
 */
public final class QuWordsentenceEvaluateAdapterWidgetBinding implements ViewBinding {
  /**
   * Set from bind's argument cast to LinearLayout, so a root of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView scoreTv;
  @NonNull
  public final LinearLayout bodyContent;
  @NonNull
  public final ImageView commonSpeakerAudioBtn;
  @NonNull
  public final ImageView commonSpeakerRecordBtn;
  private QuWordsentenceEvaluateAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView scoreTv, @NonNull LinearLayout bodyContent, @NonNull ImageView commonSpeakerAudioBtn, @NonNull ImageView commonSpeakerRecordBtn) {
    this.rootView = rootView;
    this.scoreTv = scoreTv;
    this.bodyContent = bodyContent;
    this.commonSpeakerAudioBtn = commonSpeakerAudioBtn;
    this.commonSpeakerRecordBtn = commonSpeakerRecordBtn;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuWordsentenceEvaluateAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are dropped and the caller must add the view.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuWordsentenceEvaluateAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the row's own root; parent, if any, only lends
    // layout params.
    View root = inflater.inflate(R.layout.qu_wordsentence_evaluate_adapter_widget, parent, false);
    // attachToParent true with a null parent throws here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuWordsentenceEvaluateAdapterWidgetBinding bind(@NonNull View rootView) {
    // The lookup covers descendants of rootView but not the root itself, and a null result becomes
    // an exception naming the resource. Checks run in field order, so only the first missing view
    // is reported.
    TextView scoreTv = ViewBindings.findChildViewById(rootView, R.id.score_tv);
    if (scoreTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.score_tv));
    LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, R.id.body_content);
    if (bodyContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_content));
    ImageView commonSpeakerAudioBtn = ViewBindings.findChildViewById(rootView, R.id.common_speaker_audio_btn);
    if (commonSpeakerAudioBtn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.common_speaker_audio_btn));
    ImageView commonSpeakerRecordBtn = ViewBindings.findChildViewById(rootView, R.id.common_speaker_record_btn);
    if (commonSpeakerRecordBtn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.common_speaker_record_btn));
    return new QuWordsentenceEvaluateAdapterWidgetBinding((LinearLayout) rootView, scoreTv, bodyContent, commonSpeakerAudioBtn, commonSpeakerRecordBtn);
  }
}
