/*
 * Gives typed access to the views of the 'qu_statistic_header' layout. Both inflate overloads
 * produce the header's root and pass it to bind. bind resolves six required views, throws on the
 * first absent one, and stores them with the root that getRoot returns.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_statistic_header'.
 */
public final class QuStatisticHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonGifIv;

  @NonNull
  public final TextView suggestScoreText;

  @NonNull
  public final TextView suggestText;

  @NonNull
  public final LinearLayout countingLl;

  @NonNull
  public final TextView totalCountTv;

  @NonNull
  public final TextView correctRateTv;

  private QuStatisticHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView commonGifIv, @NonNull TextView suggestScoreText, @NonNull TextView suggestText, @NonNull LinearLayout countingLl, @NonNull TextView totalCountTv, @NonNull TextView correctRateTv) {
    this.rootView = rootView;
    this.commonGifIv = commonGifIv;
    this.suggestScoreText = suggestScoreText;
    this.suggestText = suggestText;
    this.countingLl = countingLl;
    this.totalCountTv = totalCountTv;
    this.correctRateTv = correctRateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuStatisticHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuStatisticHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below so that the returned root is the header itself; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.qu_statistic_header, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuStatisticHeaderBinding bind(@NonNull View rootView) {
    // Unlike ViewBindings.findChildViewById, View.findViewById also matches rootView itself, so a
    // root carrying one of these ids would satisfy the lookup.
    ImageView commonGifIv = rootView.findViewById(R.id.common_gif_iv);
    if (commonGifIv == null) {
      // The message holds the id's name as a fixed string, so reporting the failure needs no
      // Resources lookup.
      throw new NullPointerException("Missing required view with ID: common_gif_iv");
    }
    TextView suggestScoreText = rootView.findViewById(R.id.suggest_score_text);
    if (suggestScoreText == null) {
      throw new NullPointerException("Missing required view with ID: suggest_score_text");
    }
    TextView suggestText = rootView.findViewById(R.id.suggest_text);
    if (suggestText == null) {
      throw new NullPointerException("Missing required view with ID: suggest_text");
    }
    LinearLayout countingLl = rootView.findViewById(R.id.counting_ll);
    if (countingLl == null) {
      throw new NullPointerException("Missing required view with ID: counting_ll");
    }
    TextView totalCountTv = rootView.findViewById(R.id.total_count_tv);
    if (totalCountTv == null) {
      throw new NullPointerException("Missing required view with ID: total_count_tv");
    }
    TextView correctRateTv = rootView.findViewById(R.id.correct_rate_tv);
    if (correctRateTv == null) {
      throw new NullPointerException("Missing required view with ID: correct_rate_tv");
    }
    // Reached only when all six lookups found a view; the constructor stores them unchanged.
    return new QuStatisticHeaderBinding((LinearLayout) rootView, commonGifIv, suggestScoreText, suggestText, countingLl, totalCountTv, correctRateTv);
  }
}
