/*
 * Turns the qu_chapter_evaluate_adapter_widget layout into a typed holder. inflate builds the view
 * tree, bind looks up thirteen child views by ID under a LinearLayout root, and the private
 * constructor stores them in final fields. Control always flows from inflate to bind to the
 * constructor, so every instance has passed the same lookup checks however it was obtained. The
 * holder keeps no state besides these references, and the public fields point at live views, so
 * changes made through them show on screen at once.
 */
package com.iflytek.clst.question.databinding;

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
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_chapter_evaluate_adapter_widget'.
 */
public final class QuChapterEvaluateAdapterWidgetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, as the ViewBinding contract expects; it is the
   * same object that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FrameLayout itemScoreBg;
  @NonNull
  public final TextView itemScore;
  @NonNull
  public final LinearLayout dimensionScoreColorRoot;
  @NonNull
  public final LinearLayout dimensionScoreDetailRoot;
  @NonNull
  public final TextView accuracyText;
  @NonNull
  public final TextView fluencyText;
  @NonNull
  public final TextView completionText;
  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;
  @NonNull
  public final LinearLayout bodyContent;
  @NonNull
  public final ImageView commonSpeakerAudioBtn;
  @NonNull
  public final ImageView commonSpeakerRecordBtn;
  @NonNull
  public final TextView aiAnalysisTitleTv;
  @NonNull
  public final LinearLayout aiAnalysisContent;
  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * is non-null before it is stored.
   */
  private QuChapterEvaluateAdapterWidgetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout itemScoreBg, @NonNull TextView itemScore, @NonNull LinearLayout dimensionScoreColorRoot, @NonNull LinearLayout dimensionScoreDetailRoot, @NonNull TextView accuracyText, @NonNull TextView fluencyText, @NonNull TextView completionText, @NonNull View dividerLine, @NonNull LinearLayout bodyContent, @NonNull ImageView commonSpeakerAudioBtn, @NonNull ImageView commonSpeakerRecordBtn, @NonNull TextView aiAnalysisTitleTv, @NonNull LinearLayout aiAnalysisContent) {
    this.rootView = rootView;
    this.itemScoreBg = itemScoreBg;
    this.itemScore = itemScore;
    this.dimensionScoreColorRoot = dimensionScoreColorRoot;
    this.dimensionScoreDetailRoot = dimensionScoreDetailRoot;
    this.accuracyText = accuracyText;
    this.fluencyText = fluencyText;
    this.completionText = completionText;
    this.dividerLine = dividerLine;
    this.bodyContent = bodyContent;
    this.commonSpeakerAudioBtn = commonSpeakerAudioBtn;
    this.commonSpeakerRecordBtn = commonSpeakerRecordBtn;
    this.aiAnalysisTitleTv = aiAnalysisTitleTv;
    this.aiAnalysisContent = aiAnalysisContent;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  /**
   * With no parent, the layout_* attributes on the XML root are not resolved against any
   * container, and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static QuChapterEvaluateAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuChapterEvaluateAdapterWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs; passing parent still lets the inflater create LayoutParams that suit that parent.
    View root = inflater.inflate(R.layout.qu_chapter_evaluate_adapter_widget, parent, false);
    // This manual addView replaces the inflater's own attach step, so attachToParent should only
    // be true together with a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView
   * but not rootView itself. The first ID that resolves to null aborts with a NullPointerException
   * whose message carries the full resource name from getResourceName, for example that of
   * item_score_bg if that view is absent. Lookups run in field order, so only the first missing ID
   * is reported.
   */
  @NonNull
  public static QuChapterEvaluateAdapterWidgetBinding bind(@NonNull View rootView) {
    // The assignment casts the generic result, so a view that has this ID but a different class
    // fails here with ClassCastException rather than with the missing-view message.
    FrameLayout itemScoreBg = ViewBindings.findChildViewById(rootView, R.id.item_score_bg);
    if (itemScoreBg == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_score_bg));
    TextView itemScore = ViewBindings.findChildViewById(rootView, R.id.item_score);
    if (itemScore == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_score));
    LinearLayout dimensionScoreColorRoot = ViewBindings.findChildViewById(rootView, R.id.dimension_score_color_root);
    if (dimensionScoreColorRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dimension_score_color_root));
    LinearLayout dimensionScoreDetailRoot = ViewBindings.findChildViewById(rootView, R.id.dimension_score_detail_root);
    if (dimensionScoreDetailRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dimension_score_detail_root));
    TextView accuracyText = ViewBindings.findChildViewById(rootView, R.id.accuracy_text);
    if (accuracyText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.accuracy_text));
    TextView fluencyText = ViewBindings.findChildViewById(rootView, R.id.fluency_text);
    if (fluencyText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fluency_text));
    TextView completionText = ViewBindings.findChildViewById(rootView, R.id.completion_text);
    if (completionText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.completion_text));
    View dividerLine = ViewBindings.findChildViewById(rootView, R.id.divider_line);
    if (dividerLine == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider_line));
    LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, R.id.body_content);
    if (bodyContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_content));
    ImageView commonSpeakerAudioBtn = ViewBindings.findChildViewById(rootView, R.id.common_speaker_audio_btn);
    if (commonSpeakerAudioBtn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.common_speaker_audio_btn));
    ImageView commonSpeakerRecordBtn = ViewBindings.findChildViewById(rootView, R.id.common_speaker_record_btn);
    if (commonSpeakerRecordBtn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.common_speaker_record_btn));
    TextView aiAnalysisTitleTv = ViewBindings.findChildViewById(rootView, R.id.ai_analysis_title_tv);
    if (aiAnalysisTitleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ai_analysis_title_tv));
    LinearLayout aiAnalysisContent = ViewBindings.findChildViewById(rootView, R.id.ai_analysis_content);
    if (aiAnalysisContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ai_analysis_content));
    // The root cast requires the layout's top element to be a LinearLayout; any other root type
    // throws ClassCastException, even after all thirteen child lookups have succeeded.
    return new QuChapterEvaluateAdapterWidgetBinding((LinearLayout) rootView, itemScoreBg, itemScore, dimensionScoreColorRoot, dimensionScoreDetailRoot, accuracyText, fluencyText, completionText, dividerLine, bodyContent, commonSpeakerAudioBtn, commonSpeakerRecordBtn, aiAnalysisTitleTv, aiAnalysisContent);
  }
}
