/*
 * Binds the qu_question_open_type_fragment layout, whose root is a LinearLayout, to twenty-six
 * public final references: views of several widget types plus one nested
 * QuCompBodyAudioSeekbarBinding. inflate builds the view tree and passes its root to bind. bind
 * resolves each child by ID in a fixed order and wraps the audio_layout view in the nested
 * binding. It calls the private constructor only when every lookup has succeeded. A missing view
 * stops binding with a NullPointerException naming that view's resource, so a constructed instance
 * never holds a null field.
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
 * A view binding class for the layout file 'qu_question_open_type_fragment'.
 */
public final class QuQuestionOpenTypeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot and otherwise hidden; it is the exact view handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Found below the root by content_sv; ViewBindings.findChildViewById searches the root's
   * children, so this ScrollView is a descendant and never the root itself.
   */
  @NonNull
  public final android.widget.ScrollView contentSv;

  @NonNull
  public final android.widget.LinearLayout contentLl;

  @NonNull
  public final android.widget.TextView expandTv;

  @NonNull
  public final android.widget.LinearLayout correctAnswerLl;

  @NonNull
  public final android.widget.LinearLayout stateGroup;

  /**
   * stateTv1 and stateTv2 come from two separate required IDs, state_tv1 and state_tv2; neither
   * may be left out of the layout.
   */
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

  /**
   * titleEt and contentEt are EditText references, so callers can read and set user input through
   * them; like every field here they are non-null once bind returns.
   */
  @NonNull
  public final android.widget.EditText titleEt;

  @NonNull
  public final android.widget.EditText contentEt;

  @NonNull
  public final android.widget.ImageView clearIv;

  @NonNull
  public final android.widget.TextView textCountTv;

  @NonNull
  public final android.widget.LinearLayout mediaAnswerLl;

  @NonNull
  public final android.widget.LinearLayout imageSelectLl;

  @NonNull
  public final android.widget.LinearLayout videoSelectLl;

  @NonNull
  public final android.widget.LinearLayout audioRecordLl;

  /**
   * Declared as plain View, so bind accepts any widget type under record_red_point and applies no
   * narrower type to it.
   */
  @NonNull
  public final View recordRedPoint;

  @NonNull
  public final android.widget.ImageView audioRecordIv;

  @NonNull
  public final android.widget.TextView audioRecordTv;

  @NonNull
  public final android.widget.LinearLayout imageBox;

  @NonNull
  public final android.widget.LinearLayout videoBox;

  /**
   * A nested binding rather than a view: its root is the view found under audio_layout, and its
   * own children are resolved by QuCompBodyAudioSeekbarBinding.bind.
   */
  @NonNull
  public final QuCompBodyAudioSeekbarBinding audioLayout;

  /**
   * Resolved after the nested binding, so any exception raised while binding audio_layout surfaces
   * before comment_ll is ever checked.
   */
  @NonNull
  public final android.widget.LinearLayout commentLl;

  private QuQuestionOpenTypeFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ScrollView contentSv, @NonNull android.widget.LinearLayout contentLl, @NonNull android.widget.TextView expandTv, @NonNull android.widget.LinearLayout correctAnswerLl, @NonNull android.widget.LinearLayout stateGroup, @NonNull android.widget.TextView stateTv1, @NonNull android.widget.TextView stateTv2, @NonNull android.widget.LinearLayout scoreGroup, @NonNull android.widget.TextView scoreTv, @NonNull android.widget.TextView userTitleTv, @NonNull android.widget.TextView contentTv, @NonNull android.widget.EditText titleEt, @NonNull android.widget.EditText contentEt, @NonNull android.widget.ImageView clearIv, @NonNull android.widget.TextView textCountTv, @NonNull android.widget.LinearLayout mediaAnswerLl, @NonNull android.widget.LinearLayout imageSelectLl, @NonNull android.widget.LinearLayout videoSelectLl, @NonNull android.widget.LinearLayout audioRecordLl, @NonNull View recordRedPoint, @NonNull android.widget.ImageView audioRecordIv, @NonNull android.widget.TextView audioRecordTv, @NonNull android.widget.LinearLayout imageBox, @NonNull android.widget.LinearLayout videoBox, @NonNull QuCompBodyAudioSeekbarBinding audioLayout, @NonNull android.widget.LinearLayout commentLl) {
    this.rootView = rootView;
    this.contentSv = contentSv;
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
    this.titleEt = titleEt;
    this.contentEt = contentEt;
    this.clearIv = clearIv;
    this.textCountTv = textCountTv;
    this.mediaAnswerLl = mediaAnswerLl;
    this.imageSelectLl = imageSelectLl;
    this.videoSelectLl = videoSelectLl;
    this.audioRecordLl = audioRecordLl;
    this.recordRedPoint = recordRedPoint;
    this.audioRecordIv = audioRecordIv;
    this.audioRecordTv = audioRecordTv;
    this.imageBox = imageBox;
    this.videoBox = videoBox;
    this.audioLayout = audioLayout;
    this.commentLl = commentLl;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, which callers attach or return as the fragment's
    // content view.
    return rootView;
  }

  @NonNull
  public static QuQuestionOpenTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuQuestionOpenTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because inflating with true would return the parent instead
    // of the layout root that bind casts; the parent still provides layout params for the root.
    View root = inflater.inflate(R.layout.qu_question_open_type_fragment, parent, false);
    // The parent is dereferenced here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuQuestionOpenTypeFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the failure branch names exactly the view that was
    // missing; for example, a layout lacking clear_iv passes the thirteen earlier lookups and then
    // fails on clear_iv with that resource name.
    int id;
    id = R.id.content_sv;
    android.widget.ScrollView contentSv = ViewBindings.findChildViewById(rootView, id);
    if (contentSv == null) {
      // getResourceName turns the integer ID into its full package:type/entry name, which makes
      // the message readable.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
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
    id = R.id.title_et;
    android.widget.EditText titleEt = ViewBindings.findChildViewById(rootView, id);
    if (titleEt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.content_et;
    android.widget.EditText contentEt = ViewBindings.findChildViewById(rootView, id);
    if (contentEt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.clear_iv;
    android.widget.ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
    if (clearIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.text_count_tv;
    android.widget.TextView textCountTv = ViewBindings.findChildViewById(rootView, id);
    if (textCountTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.media_answer_ll;
    android.widget.LinearLayout mediaAnswerLl = ViewBindings.findChildViewById(rootView, id);
    if (mediaAnswerLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.image_select_ll;
    android.widget.LinearLayout imageSelectLl = ViewBindings.findChildViewById(rootView, id);
    if (imageSelectLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.video_select_ll;
    android.widget.LinearLayout videoSelectLl = ViewBindings.findChildViewById(rootView, id);
    if (videoSelectLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_record_ll;
    android.widget.LinearLayout audioRecordLl = ViewBindings.findChildViewById(rootView, id);
    if (audioRecordLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.record_red_point;
    View recordRedPoint = ViewBindings.findChildViewById(rootView, id);
    if (recordRedPoint == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_record_iv;
    android.widget.ImageView audioRecordIv = ViewBindings.findChildViewById(rootView, id);
    if (audioRecordIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_record_tv;
    android.widget.TextView audioRecordTv = ViewBindings.findChildViewById(rootView, id);
    if (audioRecordTv == null) {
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
    // Fetched as a plain View because only its presence is checked here; its typed children are
    // found by the nested bind.
    View audioLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (audioLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Delegates to the nested binding's own bind, which resolves the audio seek-bar children
    // inside audioLayoutView instead of under the outer root.
    QuCompBodyAudioSeekbarBinding audioLayout = QuCompBodyAudioSeekbarBinding.bind(audioLayoutView);
    id = R.id.comment_ll;
    android.widget.LinearLayout commentLl = ViewBindings.findChildViewById(rootView, id);
    if (commentLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast to LinearLayout runs only after all twenty-six lookups succeed, and it throws
    // ClassCastException if rootView is another type.
    return new QuQuestionOpenTypeFragmentBinding((android.widget.LinearLayout) rootView, contentSv, contentLl, expandTv, correctAnswerLl, stateGroup, stateTv1, stateTv2, scoreGroup, scoreTv, userTitleTv, contentTv, titleEt, contentEt, clearIv, textCountTv, mediaAnswerLl, imageSelectLl, videoSelectLl, audioRecordLl, recordRedPoint, audioRecordIv, audioRecordTv, imageBox, videoBox, audioLayout, commentLl);
  }
}
