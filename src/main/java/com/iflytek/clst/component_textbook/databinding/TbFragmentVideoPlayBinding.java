/*
 * Binds the tb_fragment_video_play layout, a LinearLayout root that nests the video container
 * layout under llContain, next to a finished cover and replay, practice and next-question text
 * views. inflate builds the tree and calls bind. bind binds the nested container through
 * TbLayoutVideoContainBinding.bind and fetches the remaining views with findViewById.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_fragment_video_play'.
 */
public final class TbFragmentVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * A nested binding rather than a view: its player container and control view are reached through
   * this field's own fields.
   */
  @NonNull
  public final TbLayoutVideoContainBinding llContain;
  @NonNull
  public final LinearLayout finishedCover;
  @NonNull
  public final TextView replay;
  @NonNull
  public final TextView practice;
  @NonNull
  public final TextView nextQuestionTv;

  private TbFragmentVideoPlayBinding(@NonNull LinearLayout rootView, @NonNull TbLayoutVideoContainBinding llContain,
      @NonNull LinearLayout finishedCover, @NonNull TextView replay, @NonNull TextView practice, @NonNull TextView nextQuestionTv) {
    this.rootView = rootView;
    this.llContain = llContain;
    this.finishedCover = finishedCover;
    this.replay = replay;
    this.practice = practice;
    this.nextQuestionTv = nextQuestionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TbFragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbFragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tb_fragment_video_play, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static TbFragmentVideoPlayBinding bind(@NonNull View rootView) {
    // Views are fetched with plain findViewById and passed straight to the constructor, with no
    // null check in this method. The llContain view is handed to the nested bind, which runs its
    // own checks on its two children.
    return new TbFragmentVideoPlayBinding((LinearLayout) rootView,
        TbLayoutVideoContainBinding.bind(rootView.findViewById(R.id.llContain)),
        rootView.findViewById(R.id.finishedCover), rootView.findViewById(R.id.replay),
        rootView.findViewById(R.id.practice), rootView.findViewById(R.id.nextQuestionTv));
  }
}
