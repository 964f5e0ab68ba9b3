/*
 * Binds the qu_evaluate_score_display layout, a LinearLayout root holding one required TextView
 * and one required ImageView. Its inflate method takes an explicit parent and attach flag, then
 * calls bind. bind finds both views with findViewById and throws a NullPointerException naming the
 * first missing ID.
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
 * A view binding class for the layout file 'qu_evaluate_score_display'.
 */
public final class QuEvaluateScoreDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalScoreTv;

  @NonNull
  public final ImageView userAudioIv;

  private QuEvaluateScoreDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView totalScoreTv, @NonNull ImageView userAudioIv) {
    this.rootView = rootView;
    this.totalScoreTv = totalScoreTv;
    this.userAudioIv = userAudioIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuEvaluateScoreDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params.
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.qu_evaluate_score_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuEvaluateScoreDisplayBinding bind(@NonNull View rootView) {
    // findViewById on the root can also match the root itself, so the search covers the whole tree
    // including its top.
    TextView totalScoreTv = rootView.findViewById(R.id.total_score_tv);
    if (totalScoreTv == null) {
      throw new NullPointerException("Missing required view with ID: total_score_tv");
    }
    // Checked second, so if both IDs are missing the message names total_score_tv, not
    // user_audio_iv.
    ImageView userAudioIv = rootView.findViewById(R.id.user_audio_iv);
    if (userAudioIv == null) {
      throw new NullPointerException("Missing required view with ID: user_audio_iv");
    }
    // Both views exist here. A root that is not a LinearLayout makes the cast throw
    // ClassCastException.
    return new QuEvaluateScoreDisplayBinding((LinearLayout) rootView, totalScoreTv, userAudioIv);
  }
}
