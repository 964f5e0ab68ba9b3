/*
 * Binds the qu_question_open_type_homework_correct_fragment layout, whose root is a FrameLayout,
 * to sixteen public final references. They include a FrameLayout for the correction result, a
 * LoadingStateView and a nested QuCompBodyAudioSeekbarBinding. Either inflate overload builds the
 * tree and hands the root to bind. bind resolves each child by ID in declaration order, wraps
 * audio_layout in the nested binding, and constructs the object only when nothing is missing. The
 * first absent view aborts binding with a NullPointerException naming its resource.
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
 * A view binding class for the layout file 'qu_question_open_type_homework_correct_fragment'.
 */
public final class QuQuestionOpenTypeHomeworkCorrectFragmentBinding implements ViewBinding {
  /**
   * Hidden behind getRoot; bind casts the supplied view to FrameLayout, so this layout's root must
   * be a FrameLayout or a ClassCastException follows.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout contentLl;

  @NonNull
  public final android.widget.TextView expandTv;

  @NonNull
  public final android.widget.LinearLayout correctAnswerLl;

  @NonNull
  public final android.widget.LinearLayout stateGroup;

  @NonNull
  public final android.widget.TextView stateTv1;

  @NonNull
  public final android.widget.TextView stateTv2;

  @NonNull
  public final android.widget.LinearLayout scoreGroup;

  @NonNull
  public final android.widget.TextView scoreTv;

  @NonNull
  public final android.widget.TextView userTitleTv;

  @NonNull
  public final android.widget.TextView contentTv;

  @NonNull
  public final android.widget.LinearLayout imageBox;

  @NonNull
  public final android.widget.LinearLayout videoBox;

  /**
   * A nested binding whose root is the view under audio_layout; its children are located by
   * QuCompBodyAudioSeekbarBinding.bind rather than by this class.
   */
  @NonNull
  public final QuCompBodyAudioSeekbarBinding audioLayout;

  @NonNull
  public final android.widget.LinearLayout commentLl;

  /**
   * flCorrectResult and correctLoading are looked up last, so a layout missing them still fails
   * only after all earlier IDs were found.
   */
  @NonNull
  public final android.widget.FrameLayout flCorrectResult;

  /**
   * Typed by its fully qualified name, so the found view must be a LoadingStateView or the
   * assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final com.iflytek.library_business.loading.LoadingStateView correctLoading;

  private QuQuestionOpenTypeHomeworkCorrectFragmentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout contentLl, @NonNull android.widget.TextView expandTv, @NonNull android.widget.LinearLayout correctAnswerLl, @NonNull android.widget.LinearLayout stateGroup, @NonNull android.widget.TextView stateTv1, @NonNull android.widget.TextView stateTv2, @NonNull android.widget.LinearLayout scoreGroup, @NonNull android.widget.TextView scoreTv, @NonNull android.widget.TextView userTitleTv, @NonNull android.widget.TextView contentTv, @NonNull android.widget.LinearLayout imageBox, @NonNull android.widget.LinearLayout videoBox, @NonNull QuCompBodyAudioSeekbarBinding audioLayout, @NonNull android.widget.LinearLayout commentLl, @NonNull android.widget.FrameLayout flCorrectResult, @NonNull com.iflytek.library_business.loading.LoadingStateView correctLoading) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.expandTv = expandTv;
    this.correctAnswerLl = correctAnswerLl;
    this.stateGroup = stateGroup;
    this.stateTv1 = stateTv1;
    this.stateTv2 = stateTv2;
    this.scoreGroup = scoreGroup;
    this.scoreTv = scoreTv;
    this.userTitleTv = userTitleTv;
    this.contentTv = contentTv;
    this.imageBox = imageBox;
    this.videoBox = videoBox;
    this.audioLayout = audioLayout;
    this.commentLl = commentLl;
    this.flCorrectResult = flCorrectResult;
    this.correctLoading = correctLoading;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // Returns the FrameLayout given to bind, which serves as the fragment's content view.
    return rootView;
  }

  @NonNull
  public static QuQuestionOpenTypeHomeworkCorrectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionOpenTypeHomeworkCorrectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // casts, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.qu_question_open_type_homework_correct_fragment, parent, false);
    // parent is dereferenced when attaching, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionOpenTypeHomeworkCorrectFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that the failure message names the exact resource
    // that was missing, for example comment_ll if every view before it was found.
    int id;
    id = R.id.content_ll;
    android.widget.LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
    if (contentLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.expand_tv;
    android.widget.TextView expandTv = ViewBindings.findChildViewById(rootView, id);
    if (expandTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.correct_answer_ll;
    android.widget.LinearLayout correctAnswerLl = ViewBindings.findChildViewById(rootView, id);
    if (correctAnswerLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.state_group;
    android.widget.LinearLayout stateGroup = ViewBindings.findChildViewById(rootView, id);
    if (stateGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.state_tv1;
    android.widget.TextView stateTv1 = ViewBindings.findChildViewById(rootView, id);
    if (stateTv1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.state_tv2;
    android.widget.TextView stateTv2 = ViewBindings.findChildViewById(rootView, id);
    if (stateTv2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.score_group;
    android.widget.LinearLayout scoreGroup = ViewBindings.findChildViewById(rootView, id);
    if (scoreGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.score_tv;
    android.widget.TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
    if (scoreTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.user_title_tv;
    android.widget.TextView userTitleTv = ViewBindings.findChildViewById(rootView, id);
    if (userTitleTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.content_tv;
    android.widget.TextView contentTv = ViewBindings.findChildViewById(rootView, id);
    if (contentTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.image_box;
    android.widget.LinearLayout imageBox = ViewBindings.findChildViewById(rootView, id);
    if (imageBox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.video_box;
    android.widget.LinearLayout videoBox = ViewBindings.findChildViewById(rootView, id);
    if (videoBox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_layout;
    // Fetched as a plain View because only its existence is checked here; the typed children come
    // from the nested bind.
    View audioLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (audioLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Any exception thrown inside the nested bind propagates before comment_ll and the later IDs
    // are checked.
    QuCompBodyAudioSeekbarBinding audioLayout = QuCompBodyAudioSeekbarBinding.bind(audioLayoutView);
    id = R.id.comment_ll;
    android.widget.LinearLayout commentLl = ViewBindings.findChildViewById(rootView, id);
    if (commentLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.fl_correct_result;
    android.widget.FrameLayout flCorrectResult = ViewBindings.findChildViewById(rootView, id);
    if (flCorrectResult == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.correct_loading;
    com.iflytek.library_business.loading.LoadingStateView correctLoading = ViewBindings.findChildViewById(rootView, id);
    if (correctLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only after all sixteen lookups succeed; the cast to FrameLayout is the last check to
    // run.
    return new QuQuestionOpenTypeHomeworkCorrectFragmentBinding((android.widget.FrameLayout) rootView, contentLl, expandTv, correctAnswerLl, stateGroup, stateTv1, stateTv2, scoreGroup, scoreTv, userTitleTv, contentTv, imageBox, videoBox, audioLayout, commentLl, flCorrectResult, correctLoading);
  }
}
